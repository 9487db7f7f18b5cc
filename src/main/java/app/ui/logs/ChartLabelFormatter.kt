/*
 * Formats chart axis values as date labels for the chosen TimeRange, truncating the value to an
 * index into labels, so 2.7 selects index 2. Labels are parsed with the range's own date format
 * and re-rendered in a shorter pattern, except for LastThreeMonths, whose labels are used as
 * given. If any label fails to parse, every label becomes "..."; an index outside the list also
 * gives "...". The result is lowercased.
 */
package app.ui.logs

import app.ui.filter.dateFormatFor
import com.patrykandpatrick.vico.core.cartesian.CartesianMeasuringContext
import com.patrykandpatrick.vico.core.cartesian.axis.Axis
import com.patrykandpatrick.vico.core.cartesian.data.CartesianValueFormatter
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class ChartLabelFormatter(
    private val period: TimeRange,
    private val labels: List<String>
) : CartesianValueFormatter {

    override fun format(context: CartesianMeasuringContext, value: Double, verticalAxisPosition: Axis.Position.Vertical?): CharSequence {
        var chartLabels = labels
        val nullDate = "..."
        val dateFormat = period.dateFormatFor()
        val labelPattern = when (period) {
            AllTime -> "yyyy"
            ThisWeek, LastSevenDays, Today, LastThreeMonths -> "EEE dd"
            ThisMonth, LastMonth -> "dd MMM"
            ThisYear -> "MMM"
        }
        // Labels of this period are already formatted
        if (period != LastThreeMonths) {
            try {
                chartLabels =
                    labels
                        .map {
                            SimpleDateFormat(
                                labelPattern,
                                Locale.getDefault()
                            ).format(
                                dateFormat.parse(it)
                            )
                        }
            } catch (exception: ParseException) {
                chartLabels = labels.map { nullDate }
            }
        }
        return value
            .toInt()
            .let { index ->
                chartLabels.getOrElse(index) { nullDate }
            }.lowercase()
    }
}
