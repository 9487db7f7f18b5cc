package app.home

import android.content.Context
import dates.DateFormats
import hours.HourProvider
import java.text.SimpleDateFormat
import java.util.Locale

class HourLabelFormatter(
    private val context: Context,
    private val firstHour: Int,
    private val bedHour: Int
) : b2.s_2 {
    override fun a(chartContext: Z1.k_2, value: Double): String {
        val hours = HourProvider.hours()
        val pattern = DateFormats.datePattern(context) + DateFormats.timePattern(context)
        val formatter = SimpleDateFormat(pattern, Locale.getDefault())
        // From bedtime on, labels shift back one slot unless firstHour is 48
        val isScheduledDay = firstHour != 48 && bedHour <= L2.a_2.F(value)
        // With isScheduledDay, F(value) 23 reads hours[22]; otherwise it reads hours[23].
        val hourIndex = L2.a_2.F(value) + if (isScheduledDay) -1 else 0
        var hourFormat = formatter.format(hours[hourIndex])

        // hours[hourIndex] is formatted even for the bed slot, so that index must stay in range.
        return if (bedHour == L2.a_2.F(value))
            "bed\ntime"
        else {
            // A one-character result is padded to two, so 7 becomes 07.
            if (hourFormat.length == 1) hourFormat = "0$hourFormat"
            hourFormat.replace(" ", "").lowercase(Locale.ROOT)
        }
    }
}
