/*
 * A Compose shape that clips to a four-sided outline whose top edge begins 22.5% of the way
 * across, so the left side slants up from the bottom-left corner.
 */
package ui.info

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class SlantedCornerShape : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val path = Path().apply {
            // For a box 200 wide, the slant meets the top edge at x = 45.
            moveTo((22.5f * size.width) / 100.0f, 0.0f)
            lineTo(size.width, 0.0f)
            lineTo(size.width, size.height)
            lineTo(0.0f, size.height)
            lineTo((22.5f * size.width) / 100.0f, 0.0f)
        }
        return Outline.Generic(path)
    }
}
