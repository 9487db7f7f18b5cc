/*
 * Reads GeneralUtils.sendUsageData on every access, so flag changes show at once.
 */
package app.analytics

import app.util.GeneralUtils

/** Whether usage events may be sent: the usage-data flag that the consent coroutine sets. */
object AnalyticsSettings {
    val enabled: Boolean get() = GeneralUtils.sendUsageData
}
