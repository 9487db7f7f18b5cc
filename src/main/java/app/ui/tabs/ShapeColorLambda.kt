/*
 * Draws a tab indicator in the given shape after converting the Long colour to a Color.
 */
package app.ui.tabs

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.Color

@Composable
internal fun tabBackground(
    shape: Shape,
    color: Long,
) {
    TabIndicator(color = Color(color), shape = shape)
}
