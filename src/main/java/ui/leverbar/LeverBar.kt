/*
 * Draws a horizontal gauge: a rounded outline holding up to three filled segments, with the count
 * set by a LeverLevel. Each segment is a rounded rectangle from LeverLevel.roundedPath, inset two
 * stroke widths from the canvas edge. Later draws cover the left part of earlier ones, so the
 * order of the level blocks sets the layering. At ZERO only the outline is drawn.
 */
package ui.leverbar

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun LeverBar(
    level: LeverLevel,
    width: Dp,
    height: Dp,
    strokeWidth: Dp,
    cornerRadius: Dp = width / 2,
    lowColor: Color,
    mediumColor: Color,
    highColor: Color,
    primaryColor: Color = MaterialTheme.colorScheme.primary,
) {

    Canvas(modifier = Modifier.size(width, height)) {
        val sw = strokeWidth.toPx()

        // Fill length per level. For example, a 90 px wide canvas with a 3 px stroke gives LOW
        // 25.5, MEDIUM 55.5 and HIGH 78. ZERO never draws a fill.
        val maxWidth = when (level) {
            LeverLevel.LOW -> size.width / 3 - 1.5f * sw
            LeverLevel.MEDIUM -> 2 * size.width / 3 - 1.5f * sw
            LeverLevel.HIGH -> size.width - sw - 3 * sw
            LeverLevel.ZERO -> 0f
        }
        // Removes two stroke widths at the top and two at the bottom, matching the 2*sw fill
        // offset, so the fills leave a gap inside the outline.
        val maxHeight = size.height - 2 * 2 * sw

        // Inset by half a stroke because a Stroke is centred on the path, which keeps the whole
        // outline inside the canvas.
        drawRoundRect(
            color = primaryColor,
            topLeft = Offset(sw / 2, sw / 2),
            size = Size(size.width - sw, size.height - sw),
            cornerRadius = CornerRadius(
                cornerRadius.toPx(),
                cornerRadius.toPx()
            ),
            style = Stroke(width = sw)
        )

        /* ----------------- HIGH Level ----------------- */

        if (level == LeverLevel.HIGH) {

            drawPath(
                path = level.roundedPath(
                    radius = maxHeight.dp.toPx(),
                    offset = Offset(2 * sw, 2 * sw),
                    size = Size(maxWidth, maxHeight)
                ),
                color = highColor
            )

            // Sized at two thirds of the HIGH fill width, not of the canvas, and drawn over the
            // left part of the HIGH fill. The gradient spans only the first 100 px, and its end
            // colour holds beyond that.
            val mediumSize = Size(maxWidth * 2 / 3 - 1.5f * sw, maxHeight)
            drawPath(
                path = LeverLevel.MEDIUM.roundedPath(
                    radius = maxHeight.dp.toPx(),
                    offset = Offset(2 * sw, 2 * sw),
                    size = mediumSize
                ),
                brush = Brush.horizontalGradient(
                    colors = listOf(mediumColor, mediumColor.copy(alpha = 0.75f)),
                    startX = 0f,
                    endX = 100f
                )
            )
        }

        /* ----------------- MEDIUM Level ----------------- */
        if (level == LeverLevel.MEDIUM) {
            drawPath(
                path = level.roundedPath(
                    radius = maxHeight.dp.toPx(),
                    offset = Offset(2 * sw, 2 * sw),
                    size = Size(maxWidth, maxHeight)
                ),
                color = mediumColor
            )
        }

        /* ----------------- LOW Level (Always shown unless ZERO) ----------------- */
        if (level != LeverLevel.ZERO) {
            // Same width as LOW's maxWidth, and drawn last so it sits on top.
            val lowSize = Size(size.width / 3 - 1.5f * sw, maxHeight)
            drawPath(
                path = level.roundedPath(
                    radius = maxHeight.dp.toPx(),
                    offset = Offset(2 * sw, 2 * sw),
                    size = lowSize
                ),
                brush = Brush.horizontalGradient(
                    colors = listOf(lowColor, lowColor.copy(alpha = 0.75f)),
                    startX = 0f,
                    endX = 100f
                )
            )
        }
    }
}
