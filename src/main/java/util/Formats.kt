/*
 * Both functions forward the millisecond timestamp and pattern unchanged to
 * GeneralUtils.formatDate.
 */
package util

import app.util.GeneralUtils

/** A time in millis in the given date pattern. */
fun Long.format(pattern: String) = GeneralUtils.formatDate(this, pattern)

fun formatDate(timestamp: Long, pattern: String) = GeneralUtils.formatDate(timestamp, pattern)
