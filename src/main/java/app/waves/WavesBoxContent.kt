/*
 * Fills a constrained box with the wave shader, sized to the box's maximum width and height. The
 * shader is built off the main thread and drawn only once it exists.
 */
package app.waves

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shader
import androidx.compose.ui.platform.LocalDensity
import kotlin.math.min

internal class WavesBoxContent(
    private val color: Color,
    private val offset: Float,
) {

    @Composable
    operator fun BoxWithConstraintsScope.invoke() {
        val width = maxWidth
        val height = maxHeight

        val currentDensity = LocalDensity.current

        // Starts as null and is rebuilt whenever height, width, color or density change. offset is
        // not a key, because it is applied only when drawing.
        val imageShader by produceState<Shader?>(
            null,
            height,
            width,
            color,
            currentDensity,
        ) {
            with(
                WaveShaderProducer(
                    density = currentDensity,
                    color = color,
                    width = width,
                    height = height,
                ),
            ) {
                produce()
            }
        }

        // Nothing is drawn when offset is zero or below, or before the first shader exists.
        if (offset > 0f && imageShader != null) {
            WavesOnCanvas(
                shader = imageShader!!,
                offset = min(offset, 0.99f),
            )
        }
    }
}
