package app.ui.logs

import app.chart.ChartValues
import app.chart.format.ChartValuesFormatter
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class ChartLabelFormatter(
    private val period: CaffeineLogState,
    private val labels: List<String>
) : ChartValuesFormatter {

    /**
     * The value is truncated to an index into the labels. An index out of range shows "...", and
     * the result is lowercased.
     */
    override fun formatLabel(chartValues: ChartValues, value: Double): String {
        var chartLabels = labels
        val nullDate = "..."
        val dateFormat = LogsFilterSheets.dateFormatFor(period)
        val dateFormatPattern1 = when (period) {
            AllTime -> "yyyy"
            Week, LastWeek, SevenDays, FourteenDays -> "EEE dd"
            Month, ThirtyDays -> "dd MMM"
            Year -> "MMM"
        }
        // Labels of this period are already formatted
        if (period != ThirtyDays) {
            // Each label is parsed with the period's format and re-rendered with the shorter
            // pattern. One unparseable label turns every label into "...".
            try {
                chartLabels =
                    labels
                        .map {
                            SimpleDateFormat(
                                dateFormatPattern1,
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
