package app.util

import java.io.PrintWriter
import java.io.StringWriter
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

object GeneralUtils {

    @JvmField
    var sendUsageData = true

    /** Whether usage data may be sent (the consent switch); analytics events are logged only then. */
    val isUsageDataEnabled get() = sendUsageData

    fun stackTraceToString(e : Throwable) : String
    {
        // The 256 is only the starting capacity and grows for longer traces.
        val stringWriter = StringWriter(256)
        val printWriter = PrintWriter(stringWriter, false)
        e.printStackTrace(printWriter)
        printWriter.flush()
        return stringWriter.toString()
    }

    fun requireNonNullProvision(provision: Any?) {
        if (provision == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
    }

    fun formatDate(timestamp: Long, pattern: String): String {
        // A new SimpleDateFormat is built per call, so no instance is shared between threads;
        // Locale.ENGLISH fixes month and day names regardless of device locale.
        val dateFormat: DateFormat = SimpleDateFormat(pattern, Locale.ENGLISH)
        return dateFormat.format(timestamp)
    }
}
