/*
 * Renders one sine period into a bitmap of the given size and wraps it as a shader that repeats
 * horizontally and clamps vertically. A translucent pass fills below the wave. An opaque pass in
 * the full color then fills below the same wave shifted by a quarter period, giving two
 * overlapping layers.
 */
package app.waves

import android.graphics.Bitmap
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.ImageShader
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Shader
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import kotlin.math.PI
import kotlin.math.sin

internal class WaveShaderBuilder(
    private val density: Density,
    private val color: Color,
    private val width: Dp,
    private val height: Dp,
) {
    fun build(): Shader {
        val pxWidth = with(density) { width.roundToPx() }
        val pxHeight = with(density) { height.roundToPx() }
        // One full period spans exactly pxWidth pixels, so sin is 0 at both edges and the tile
        // joins itself when repeated.
        val angularFrequency = 2 * PI / pxWidth
        // The wave swings 10% of the height around the middle. With height 200 it stays between y
        // 80 and 120.
        val amplitude = pxHeight * 0.1f
        val axisIntercept = pxHeight * 0.5f
        val paint = Paint().apply {
            strokeWidth = 2f
            isAntiAlias = true
        }

        // Bitmap.createBitmap throws if either pixel size is zero, so build needs a nonzero width
        // and height.
        val image = Bitmap.createBitmap(pxWidth, pxHeight, Bitmap.Config.ARGB_8888).asImageBitmap()
        val surface = Canvas(image)

        // Holds one entry per column from 0 to pxWidth inclusive, hence the extra slot.
        val heightMap = FloatArray(pxWidth + 1)

        fun shape(frame: Float): Float {
            return amplitude * sin(angularFrequency * frame).toFloat() + axisIntercept
        }

        paint.color = color.copy(alpha = 0.3f)

        // Each column gets a vertical line from the wave down to one pixel past the bottom,
        // filling the area under the curve.
        for (i in 0..pxWidth) {
            val waveY = shape(i.toFloat())
            surface.drawLine(
                p1 = Offset(i.toFloat(), waveY),
                p2 = Offset(i.toFloat(), pxHeight.toFloat() + 1f),
                paint = paint,
            )
            heightMap[i] = waveY
        }

        paint.color = color

        val phaseOffset = pxWidth / 4
        // Reads the stored heights a quarter period ahead, wrapping modulo pxWidth + 1. With
        // pxWidth 100, phaseOffset is 25, so column 80 uses heightMap[4].
        for (i in 0..pxWidth) {
            surface.drawLine(
                p1 = Offset(i.toFloat(), heightMap[(i + phaseOffset) % (pxWidth + 1)]),
                p2 = Offset(i.toFloat(), pxHeight.toFloat() + 1f),
                paint = paint,
            )
        }

        return ImageShader(image, TileMode.Repeated, TileMode.Clamp)
    }
}
