/*
 * Wraps one of two wave composables behind a parameterless composable call, with modifier, color
 * and level fixed at construction.
 */
package app.waves

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.support.Helpers.Companion.WavesTimerAnimation

internal class ComposableInvoker(
    private val kind: Int,
    private val modifier: Modifier,
    private val color: Color,
    private val level: Float,
) {

    @Composable
    operator fun invoke() {
        // Only kind 0 picks WavesLoadingIndicator, with level as its offset. Any other value,
        // negative ones included, falls through to WavesTimerAnimation, with level as startValue.
        when (kind) {
            0 -> WavesLoadingIndicator(
                color = color,
                offset = level,
                modifier = modifier,
            )

            else -> WavesTimerAnimation(
                modifier = modifier,
                color = color,
                startValue = level,
            )
        }
    }
}
