/*
 * Names the gauge levels and builds the rounded rectangle path used for each filled segment.
 */
package ui.leverbar

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path

enum class LeverLevel {
    ZERO, LOW, MEDIUM, HIGH;

    /**
     * The result does not depend on which constant it is called on, and all four corners share one
     * radius.
     */
    fun roundedPath(radius: Float, offset: Offset, size: Size): Path {
        val path = Path()
        val radiusObject = CornerRadius(radius, radius)
        path.addRoundRect(RoundRect(Rect(offset, size), radiusObject, radiusObject, radiusObject, radiusObject))
        return path
    }
}
