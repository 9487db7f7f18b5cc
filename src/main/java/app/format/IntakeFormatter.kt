package app.format

import android.content.Context
import android.text.format.DateUtils
import androidx.compose.ui.graphics.Color
import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog

/** Colours and texts for a caffeine intake. */
object IntakeFormatter {
    /** Green up to half the limit, amber up to the limit, red above it. */
    fun intakeColor(intake: Int, limit: Int): Color = when {
        intake <= limit / 2 -> Color(0xFF4CAF50)
        intake <= limit -> Color(0xFFFFC107)
        else -> Color(0xFFE93F62)
    }

    /** The log's date and time; verbose adds its note on a line of its own. */
    fun CaffeineLog.formatDetails(context: Context, verbose: Boolean): String {
        val time = DateUtils.formatDateTime(
            context, timestamp,
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_TIME
        )
        return if (verbose && !additionalInfo.isNullOrBlank()) "$time\n$additionalInfo" else time
    }
}
