/*
 * Holds a colour and shape and, when invoked in composition, draws TabIndicator with them.
 */
package app.ui.tabs

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

class TabIndicatorLambda(
    private val color: Color,
    private val shape: Shape,
) {
    @Composable
    operator fun invoke() {
        TabIndicator(color, shape)
    }
}
