package app.ui.tabs

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape

/**
 * Only draws the selected-tab background in the given shape and color.
 */
@Composable
internal fun tabBackground(
    shape: Shape,
    color: Long,
) {
    SelectedTabBackground(color = color, shape = shape)
}
