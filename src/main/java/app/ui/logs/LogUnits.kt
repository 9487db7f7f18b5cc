/*
 * Extension members on GeneralUtils that forward unit reads and formatting to DataStoreProvider's
 * shared state, so results follow the unit that PreferencesLoader last stored.
 */
package app.ui.logs

import app.network.DataStoreProvider
import app.util.GeneralUtils
import com.talvarex.dev.caffeinme.domain.logs.ServingSize

// The unit reads and formats under the names the log view model and updater call on GeneralUtils.

fun GeneralUtils.getUnits() = DataStoreProvider.unit

/**
 * This is a getter, so each read fetches the current factor instead of a value fixed at first use.
 */
val GeneralUtils.OUNCES_TO_MILLIMETERS get() = DataStoreProvider.ounceConversionFactor

/** Size text in the current unit; decimals above 0 keep one decimal for ounces. */
fun GeneralUtils.formatSize(size: Int, decimals: Int) = DataStoreProvider.formatSize(size, decimals > 0)

/**
 * The pattern is passed on unchanged to formatDate.
 */
fun GeneralUtils.formatMillis(timestamp: Long, pattern: String) = formatDate(timestamp, pattern)

/** The label a serving-size chip shows and selects with. */
val ServingSize.name: String get() = DataStoreProvider.formatSize(size, isUserDefined)
