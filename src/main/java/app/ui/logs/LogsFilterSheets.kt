/*
 * Builds the time-range filter sheet. LogsFilterBottomSheet hosts the sheet content in a modal
 * bottom sheet, and each option is a FilterButton labelled by FilterButtonText. A button reports
 * its TimeRange through onClick, and the caller passes selection state back in as selected.
 * AllTime shows a fixed name, and every other range shows a formatted range from its start to now.
 */
package app.ui.logs

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.bottomsheet.BetterModalBottomSheet
import app.ui.logs.TimeRange
import app.ui.logs.AllTime
import app.ui.logs.LastMonth
import app.ui.logs.LastSevenDays
import app.ui.logs.LastThreeMonths
import app.ui.logs.ThisMonth
import app.ui.logs.ThisWeek
import app.ui.logs.ThisYear
import app.ui.logs.Today
import com.talvarex.dev.caffeinme.R
import app.ui.filter.dateFormatFor
import app.ui.filter.startMillisFor

/**
 * Selectable option chip: when selected it marks the current choice with a primary fill and an
 * opaque outline; otherwise it shows a background fill and a half-transparent outline.
 */
@Composable
fun FilterButton(
    modifier: Modifier = Modifier,
    data: TimeRange,
    selected: Boolean,
    onClick: (TimeRange) -> Unit
) {
    // The caller's modifier comes first, so fillMaxWidth and wrapContentHeight are applied after
    // anything it sets. The click passes the button's own TimeRange back.
    TextButton(
        onClick = { onClick(data) },
        modifier = modifier.fillMaxWidth()
            .wrapContentHeight(),
        shape = RoundedCornerShape(6.dp),
        colors = ButtonDefaults.buttonColors()
            .copy(
                containerColor = if (selected) {
                    // Only the container color is overridden here. The label sets its own text
                    // color, so the default content color never reaches the text.
                    MaterialTheme.colorScheme.primary
                } else MaterialTheme.colorScheme.background,
            ),
        elevation = ButtonDefaults.elevatedButtonElevation(0.dp),
        border = BorderStroke(
            1.dp,
            MaterialTheme.colorScheme.onSurface.copy(alpha = if (selected) 1f else 0.5f)
        ),
        content = {
            FilterButtonText(data = data, selected = selected)
        }
    )
}

/** One option of the filter sheet's grid, marked when [isSelected]. */
@Composable
fun FilterCheckboxOption(option: TimeRange, isSelected: Boolean, onSelect: () -> Unit) =
    FilterButton(data = option, selected = isSelected, onClick = { onSelect() })

/**
 * The dismiss gesture and the content's confirm action both call onDismiss, so confirming closes
 * the sheet the same way. A chosen range goes out through onFilterApplied, and a null filter is
 * passed on unchanged as the initial selection.
 */
@Composable
fun LogsFilterBottomSheet(
    filter: TimeRange?,
    onFilterApplied: (TimeRange) -> Unit,
    onDismiss: () -> Unit,
) {
    BetterModalBottomSheet(
        onDismiss = onDismiss,
        content = {
            LogsFilterSheetContent(
                initialFilter = filter,
                onSelect = onFilterApplied,
                onConfirm = onDismiss
            )
        }
    )
}

/**
 * Picks a label and a text color together for one range. Every branch assigns color, so the val is
 * definitely set before Text uses it.
 */
@Composable
private fun FilterButtonText(data: TimeRange, selected: Boolean) {
    val color: Color
    // This when has no else branch, so it compiles only while its cases cover every TimeRange
    // subtype. A new subtype needs its own branch, and that branch must also assign color.
    val textLabel: String = when (data) {
        is AllTime -> {
            // AllTime keeps full opacity in both states and shows its fixed option name instead of
            // dates.
            color = if (selected) {
                MaterialTheme.colorScheme.onPrimary.copy(alpha = 1f)
            } else MaterialTheme.colorScheme.onBackground.copy(alpha = 1f)
            stringResource(id = data.optionName)
        }

        is LastMonth,
        is LastSevenDays,
        is LastThreeMonths,
        is ThisMonth,
        is ThisWeek -> {
            // LastThreeMonths takes the same steps as the other ranges in this group.
            if (data is LastThreeMonths) {
                val format = data.dateFormatFor()
                val start = format.format(
                    data.startMillisFor()
                )
                // The end is the current time, read during composition, so the label only moves
                // forward when the button recomposes.
                val end = format.format(
                    System.currentTimeMillis()
                )
                // Date-range labels are slightly dimmed: 0.90 alpha on the primary fill and 0.687
                // on the background.
                color = if (selected) {
                    MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.90f)
                } else MaterialTheme.colorScheme.onBackground.copy(alpha = 0.687f)
                stringResource(
                    id = R.string.logs_custom_date_option_text,
                    start,
                    end
                )
            } else {
                val format = data.dateFormatFor()
                val start = format.format(
                    data.startMillisFor()
                )
                val end = format.format(
                    System.currentTimeMillis()
                )
                color = if (selected) {
                    MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.90f)
                } else MaterialTheme.colorScheme.onBackground.copy(alpha = 0.687f)
                stringResource(
                    id = R.string.logs_custom_date_option_text,
                    start,
                    end
                )
            }
        }

        is ThisYear,
        is Today -> {
            // ThisYear and Today format their range the same way, each using the format returned
            // by dateFormatFor.
            val format = data.dateFormatFor()
            val start = format.format(
                data.startMillisFor()
            )
            val end = format.format(
                System.currentTimeMillis()
            )
            color = if (selected) {
                MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.90f)
            } else MaterialTheme.colorScheme.onBackground.copy(alpha = 0.687f)
            stringResource(
                id = R.string.logs_custom_date_option_text,
                start,
                end
            )
        }
    }
    Text(
        text = textLabel,
        fontWeight = FontWeight.SemiBold,
        letterSpacing = 0.05.sp,
        color = color,
        fontFamily = FontFamily.SansSerif
    )
}
