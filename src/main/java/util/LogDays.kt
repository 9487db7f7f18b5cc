/*
 * Compares two logs by local calendar day in the device's current zone; a null other never
 * matches, and logs at 23:59 and 00:01 count as different days.
 */
package util

import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog
import java.time.Instant
import java.time.ZoneId

/** Whether [other] was logged on the same local day as this log, so both rows share one card. */
fun CaffeineLog.isSameDayAs(other: CaffeineLog?): Boolean =
    other != null && logDay(timestamp) == logDay(other.timestamp)

private fun logDay(millis: Long) = Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate()
