package app.format

import android.content.Context
import android.text.format.DateUtils
import androidx.compose.ui.graphics.Color
import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog
import intake.levelColor

/** Colours and texts for a caffeine intake. */
object IntakeFormatter {
    /** The level colour the home tab, logs and widgets use. */
    fun intakeColor(intake: Int, limit: Int): Color = intake.levelColor(limit)

    /** The log's date and time; verbose adds its note on a line of its own. */
    fun CaffeineLog.formatDetails(context: Context, verbose: Boolean): String {
        val time = DateUtils.formatDateTime(
            context, timestamp,
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_TIME
        )
        return if (verbose && !additionalInfo.isNullOrBlank()) "$time\n$additionalInfo" else time
    }
}
