/*
 * Colours an intake against a limit and formats it in milligrams.
 */
package intake

import androidx.compose.ui.graphics.Color

/** Green below half the limit, amber up to it, red from the limit on. */
fun Int.levelColor(limit: Int): Color = when {
    this >= limit -> Color(0xFFE53935)
    // Doubling avoids integer division: with a limit of 400, an intake of 200 is amber and 199 is
    // green.
    this * 2 >= limit -> Color(0xFFFFA000)
    else -> Color(0xFF43A047)
}

/** An amount of caffeine as text, e.g. "120 mg". */
fun Int.formatIntake(): String = "$this mg"
