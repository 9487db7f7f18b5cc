/*
 * Draws the caffeine logs screen. A back handler sends the user to the navigation graph's start
 * destination. An animated, paged list of logs comes from LogsContent, and a statistics button
 * floats over it once items are present. The main LogsPage takes the paging items, the period
 * total and the active TimeRange and hands them down, and the overload maps a null range to
 * AllTime. DateStickyHeader and EmptyLogsView are standalone composables for a date row and an
 * empty-state card; the page holds no state of its own and reports actions only through its
 * callbacks.
 */
package ui.logs

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.paging.compose.LazyPagingItems
import com.talvarex.dev.caffeinme.R
import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog
import app.ui.logs.AllTime
import app.home.horizontalPadding
import app.home.verticalPadding
import app.ui.checkbox.StyledTextIconButton
import app.ui.checkbox.styledText
import app.ui.logs.TimeRange
import app.ui.surface

/**
 * Lays the page out in a Box so the statistics button can float at the bottom end over the list.
 * Horizontal padding comes from horizontalPadding, while vertical padding is left at zero and
 * innerPadding is passed down to the list and the button instead.
 */
@Composable
fun LogsPage(
    modifier: Modifier,
    innerPadding: PaddingValues,
    navHostController: NavHostController,
    lazyLogs: LazyPagingItems<CaffeineLog>,
    periodTotal: Int,
    activeFilter: TimeRange,
    onEditLogClick: (CaffeineLog) -> Unit,
    onShowChartsClick: () -> Unit,
) {
    // Back on this page navigates to the graph's start route instead of simply popping. popUpTo
    // the start id with inclusive false clears every entry above the start destination, and
    // launchSingleTop reuses that destination rather than stacking a second copy. The !! throws if
    // the graph has no start route.
    BackHandler {
        navHostController.navigate(navHostController.graph.startDestinationRoute!!) {
            popUpTo(navHostController.graph.startDestinationId) {
                inclusive = false
            }
            launchSingleTop = true
        }
    }

    // Read here because a CompositionLocal can only be read during composition; the context is
    // then handed to LogsContent.
    val context = LocalContext.current
    Box(
        modifier =
        modifier
            .padding(
                horizontal = horizontalPadding,
                vertical = 0.dp,
            )
            .fillMaxSize(),
    ) {
        // Keyed on the item count, so the content animates whenever the number of items changes,
        // for example from 0 to 100 once the first page arrives.
        AnimatedContent(
            targetState = lazyLogs.itemCount,
            label = "logs-empty",
        ) {
            // LogsContent returns a function, which is invoked right away with the AnimatedContent
            // scope and the current target count.
            LogsContent(
                contentPadding = innerPadding,
                range = activeFilter,
                logs = lazyLogs,
                context = context,
                onLogClick = onEditLogClick,
                periodTotal = periodTotal,
            )(this, it)
        }

        // The button appears only once the snapshot holds at least one entry; for an empty
        // snapshot the let block is skipped and nothing is drawn.
        lazyLogs.itemSnapshotList
            .takeIf { it.isNotEmpty() }
            ?.let {
                // Its bottom padding equals innerPadding's bottom inset, so it sits above whatever
                // space that inset reserves.
                StyledTextIconButton(
                    modifier =
                        Modifier
                            .align(Alignment.BottomEnd)
                            .padding(bottom = innerPadding.calculateBottomPadding()),
                    text = stringResource(R.string.statistics),
                    iconRes = R.drawable.ic_chart_filled,
                    iconSize = 22.dp,
                    height = 56.dp,
                    onClick = onShowChartsClick,
                )
            }
    }
}

/** The logs page under the names the main screen's logs destination gives; no range shows all logs. */
@Composable
@JvmName("LogsPageOfDestination")
fun LogsPage(
    modifier: Modifier,
    paddingValues: PaddingValues,
    navController: NavHostController,
    logs: LazyPagingItems<CaffeineLog>,
    periodTotal: Int,
    uiState: TimeRange?,
    onEditLogClick: (CaffeineLog) -> Unit,
    onShowChartsClick: () -> Unit,
) = LogsPage(modifier, paddingValues, navController, logs, periodTotal, uiState ?: AllTime, onEditLogClick, onShowChartsClick)

/**
 * Draws a 40dp full-width row holding the header's label in bold 16sp, aligned to the start.
 */
@Composable
fun DateStickyHeader(header: LogDateHeader) {
    // The fill uses the background color with no rounding or elevation, so the header is opaque
    // and rows behind it do not show through.
    Box(
        modifier =
            Modifier
                .height(
                    40.dp,
                )
                .fillMaxWidth()
                .surface(
                    shape = RoundedCornerShape(0.dp),
                    color = MaterialTheme.colorScheme.background,
                    elevation = 0.dp,
                )
                .padding(
                    horizontal = 12.dp,
                    vertical = 6.dp,
                ),
        contentAlignment = Alignment.Center,
    ) {
        // The extra 6dp top padding adds to the box's own 6dp vertical padding and nudges the
        // label down within the 40dp row.
        styledText(
            text = header.label,
            modifier =
                Modifier
                    .padding(top = 6.dp)
                    .fillMaxWidth(),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start,
        )
    }
}

/**
 * Shows a rounded surface card with a full-width image above the empty-list text, both centered.
 */
@Composable
fun EmptyLogsView(contentPadding: PaddingValues) {
    val topPadding = contentPadding.calculateTopPadding()

    // The padding before surface adds verticalPadding to the caller's top and bottom insets, so a
    // 64dp top inset becomes 64dp plus verticalPadding. The padding after surface is inner
    // spacing: 24dp on every side, plus 2dp more at the bottom.
    Column(
        modifier =
            Modifier
                .padding(
                    PaddingValues(
                        top = topPadding + verticalPadding,
                        bottom = contentPadding.calculateBottomPadding() + verticalPadding,
                    ),
                )
                .fillMaxSize()
                .surface(
                    shape = RoundedCornerShape(14.dp),
                    color = MaterialTheme.colorScheme.surface,
                )
                .padding(24.dp)
                .padding(bottom = 2.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Scales the image to the card's width; the null contentDescription marks it as decorative
        // for accessibility services.
        Image(
            painter = painterResource(id = R.drawable.ic_empty),
            contentDescription = null,
            contentScale = ContentScale.FillWidth,
            modifier = Modifier.fillMaxWidth(),
        )

        styledText(
            text = stringResource(R.string.logs_empty),
            modifier =
                Modifier
                    .padding(top = 16.dp),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
