/*
 * Renders a bottom sheet with intake charts and summary cards for one time range out of several.
 * Tabs, a horizontal pager and the selectedRange parameter are kept in step: tab taps and settled
 * swipes report through onRangeSelected, and a new selectedRange scrolls the pager to its page.
 * The chart, total, average, day-count and drink-count values all come from the caller's
 * parameters, so nothing here recomputes them when the range changes. A scrollable upper area
 * holds the chart and cards, and a data note and action button sit below it.
 */
package app.ui.logs

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.home.cardPadding
import app.home.cardSpacing
import app.home.cornerRadius
import app.home.horizontalPadding
import app.home.verticalPadding
import app.ui.checkbox.styledText
import app.ui.checkbox.StyledTextButton
import app.ui.modifier.cardBackground
import app.ui.tabs.ScrollableTabsRow
import app.ui.tabs.TabRowHeight
import com.talvarex.dev.caffeinme.domain.drink.Drink
import ui.logs.ChartData
import com.talvarex.dev.caffeinme.R
import intake.formatIntake

/**
 * The index of selectedRange in ranges is used as the tab index and the pager page, so ranges must
 * list each range in the order the tabs should show.
 */
@Composable
fun ChartsBottomSheetContent(
    modifier: Modifier,
    ranges: List<TimeRange>,
    selectedRange: TimeRange,
    onRangeSelected: (TimeRange) -> Unit,
    drink: Drink?,
    chartData: ChartData,
    limit: Int,
    chartHeight: Float,
    dayCount: Int,
    totalDrinks: Int,
    onActionClick: () -> Unit
) {
    // SpaceBetween pushes the footer column to the bottom when the scrollable content is shorter
    // than the sheet.
    Column(
        modifier = modifier.fillMaxSize().padding(horizontal = horizontalPadding)
            .padding(bottom = verticalPadding),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        // weight(1f, fill = false) lets this area shrink to its content but never take more than
        // the space left after the footer. Taller content then scrolls inside it, and the note and
        // button stay visible.
        Column (
            modifier = Modifier.weight(1f, fill = false).fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(bottom = verticalPadding),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Titles are built in the same order as ranges, so tab index i stands for ranges[i].
            val tabsList = ranges.map {
                stringResource(it.title)
            }
            // Maps a tab index back to its range by position. The lambda is rebuilt only when
            // onRangeSelected changes.
            val onTabSelected = remember(onRangeSelected) {
                { index: Int -> onRangeSelected(ranges[index]) }
            }
            ScrollableTabsRow(
                modifier = Modifier.height(TabRowHeight),
                tabs = tabsList,
                selectedIndex = ranges.indexOf(selectedRange),
                onTabSelected = onTabSelected
            )
            // The colour is captured by remember on the first composition, so later changes to the
            // theme's primary colour do not reach the chart text.
            val primaryColor = MaterialTheme.colorScheme.primary
            val chartTextColor = remember { primaryColor }
            // One page per range, so pager pages line up with tab indices. It opens on the
            // selected range's page.
            val pagerState = rememberPagerState(ranges.indexOf(selectedRange)) { ranges.size }
            // Respond to external changes of selectedRange
            LaunchedEffect(selectedRange) {
                // Together with the settledPage effect below, this closes a loop. For example,
                // tapping tab 2 calls onRangeSelected(ranges[2]). The parent updates
                // selectedRange, and this effect animates to page 2. When the pager settles,
                // ranges[2] already equals selectedRange, so no second callback fires.
                pagerState.animateScrollToPage(ranges.indexOf(selectedRange))
            }
            // A page swiped to becomes the selected range once the pager settles on it.
            LaunchedEffect(pagerState.settledPage) {
                // The inequality check stops a swipe from reporting the range twice. Settling on
                // page 3 reports ranges[3]. The resulting selectedRange change runs the effect
                // above, which scrolls to the page the pager is already on.
                if (ranges[pagerState.settledPage] != selectedRange) onRangeSelected(ranges[pagerState.settledPage])
            }


            // Chart card
            Column(
                modifier = Modifier
                    .cardBackground(RoundedCornerShape(cornerRadius))
                    .padding(horizontal = cardPadding, vertical = cardSpacing),
            ) {
                // Fades the chart label from the old range to the new one whenever selectedRange
                // changes.
                Crossfade(
                    targetState = selectedRange
                ) { range ->
                    ChartLabelText(range)
                }

                // Every page draws selectedRange's chartData, which follows the settled page; the
                // page sets the column width and how the total is scaled for the column colour.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxWidth(),
                ) { page ->
                    PagerPageContent(selectedRange, chartData, limit, chartHeight, chartTextColor)(this, page)
                }
            }


            // Stats section with cards
            Row(
                modifier = Modifier.height(IntrinsicSize.Max).fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Range-specific info card
                val timeFrameTextRes = when (selectedRange) {
                    // As an expression with no else branch, this when must cover every TimeRange,
                    // so adding a range means adding a branch here. AllTime, LastThreeMonths and
                    // ThisYear each get their own string, and all other ranges share the second
                    // one.
                    AllTime -> R.string.time_frame_information_one
                    LastMonth -> R.string.time_frame_information_two
                    LastSevenDays -> R.string.time_frame_information_two
                    LastThreeMonths -> R.string.time_frame_information_three
                    ThisMonth -> R.string.time_frame_information_two
                    ThisWeek -> R.string.time_frame_information_two
                    ThisYear -> R.string.time_frame_information_four
                    Today -> R.string.time_frame_information_two
                }

                // Shows chartData's total intake; the range label is lowercased so it reads as a
                // phrase under the value.
                InfoCard(
                    modifier = Modifier.weight(1f),
                    value = chartData.totalIntake.formatIntake(),
                    label = stringResource(timeFrameTextRes).lowercase(),
                    iconRes = R.drawable.ic_coffee_bean,
                )

                // Average daily intake card
                val averageValue = chartData.dailyIntakes.first().formatIntake()
                // Unlike the total card, this value is the first entry of chartData.dailyIntakes,
                // formatted the same way.
                InfoCard(
                    modifier = Modifier.weight(1f),
                    value = averageValue,
                    label = stringResource(R.string.average_daily_intake_information_placeholder),
                    iconRes = R.drawable.ic_coffee_solid
                )
            }

            // Row containing observation days and total drinks cards
            Row(
                modifier = Modifier.height(IntrinsicSize.Max).fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Observation days card
                InfoCard(
                    modifier = Modifier.weight(1f),
                    value = pluralStringResource(R.plurals.days, dayCount, dayCount),
                    label = stringResource(R.string.days_observed),
                    iconRes = R.drawable.ic_clock_time
                )

                // Total drinks card
                InfoCard(
                    modifier = Modifier.weight(1f),
                    value = pluralStringResource(R.plurals.cups, totalDrinks, totalDrinks),
                    label = stringResource(R.string.total_drinks_this_day),
                    iconRes = R.drawable.ic_compound
                )
            }
            // The most-consumed-drink row appears only when a drink is passed; with null, nothing
            // is drawn here.
            drink?.let {
                // heightIn keeps the row at least 44 dp tall even when both texts are a single
                // short line.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 44.dp)
                        .cardBackground(RoundedCornerShape(8.dp))
                        .padding(horizontal = cardPadding * 2, vertical = cardSpacing),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f, fill = false) lets the label shrink or wrap, so the icon and
                    // drink name on the right keep their width.
                    styledText(
                        text = stringResource(R.string.most_consumed_drink),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                        modifier = Modifier.weight(1f, fill = false)
                    )

                    // Groups the icon and name so SpaceBetween keeps them together at the row's
                    // end.
                    Row(
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The icon sits on an 18 dp primary-coloured circle. The 3 dp padding is
                        // applied after clip and background, so the image itself is drawn at 12 dp
                        // inside the circle. It has no content description because the drink name
                        // beside it carries the meaning.
                        Image(
                            painter = painterResource(id = it.drinkType.iconResId),
                            modifier = Modifier
                                .size(18.dp)
                                .clip(CircleShape)
                                .background(MaterialTheme.colorScheme.primary)
                                .padding(3.dp),
                            contentDescription = null,
                            contentScale = ContentScale.FillBounds
                        )

                        // The drink's name comes straight from the Drink object and is not
                        // localised through resources.
                        styledText(
                            modifier = Modifier.padding(start = 4.dp),
                            text = it.name,
                            color = MaterialTheme.colorScheme.onSurface,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium
                        )

                    }
                }
            }
        }

        // This footer is outside the scrolling column, so it is laid out after the scroll area and
        // never scrolls away.
        Column {
            // Note card
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .cardBackground(RoundedCornerShape(8.dp), MaterialTheme.colorScheme.surface)
                    .padding(horizontal = cardPadding * 2, vertical = cardSpacing),
            ) {
                // The note card passes the surface colour explicitly to cardBackground, unlike the
                // other cards, which use its default.
                styledText(
                    text = stringResource(R.string.heralded_data_warning),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    modifier = Modifier.fillMaxWidth()
                )
            }

            // The 12 dp top padding separates the button from the note card; tapping it only
            // forwards to onActionClick.
            StyledTextButton(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .fillMaxWidth(),
                text = stringResource(R.string.contribute_data),
                onClick = onActionClick
            )
        }
    }
}
