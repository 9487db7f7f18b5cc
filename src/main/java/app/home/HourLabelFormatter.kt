package app.home

import android.content.Context
import dates.DateFormats
import app.chart.chartTimestamps
import com.patrykandpatrick.vico.core.cartesian.CartesianMeasuringContext
import com.patrykandpatrick.vico.core.cartesian.axis.Axis
import com.patrykandpatrick.vico.core.cartesian.data.CartesianValueFormatter
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.roundToInt

class HourLabelFormatter(
    private val context: Context,
    private val slotCount: Int,
    private val bedSlot: Int
) : CartesianValueFormatter {
    override fun format(chartContext: CartesianMeasuringContext, value: Double, verticalAxisPosition: Axis.Position.Vertical?): CharSequence {
        val hours = chartTimestamps()
        val pattern = DateFormats.hourPattern(context) + DateFormats.amPmPattern(context)
        val formatter = SimpleDateFormat(pattern, Locale.getDefault())
        // From bedtime on, labels shift back one slot unless slotCount is 48
        val afterBedSlot = slotCount != 48 && bedSlot <= value.roundToInt()
        // With afterBedSlot, F(value) 23 reads hours[22]; otherwise it reads hours[23].
        val hourIndex = value.roundToInt() + if (afterBedSlot) -1 else 0

        // The bed slot has no hour of its own, so hours[hourIndex] is read only for the others.
        return if (bedSlot == value.roundToInt())
            "bed\ntime"
        else {
            var hourFormat = formatter.format(hours[hourIndex])
            // A one-character result is padded to two, so 7 becomes 07.
            if (hourFormat.length == 1) hourFormat = "0$hourFormat"
            hourFormat.replace(" ", "").lowercase(Locale.ROOT)
        }
    }
}
