package app.waves

import androidx.compose.runtime.ProduceStateScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shader
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * An object that calculates the paths of two waves and draws them to an [ImageShader]. The
 * background wave takes up the area below it's path, and the foreground wave takes up the area
 * below its path.
 *
 * @param density The [Density] of the current composition.
 * @param color The [Color] of the foreground wave.
 * @param width The [Dp] width of the produced shader.
 * @param height The [Dp] height of the produced shader.
 */
internal class WaveShaderProducer(
    private val density: Density,
    private val color: Color,
    private val width: Dp,
    private val height: Dp,
) {

    /**
     * Meant to run inside a produceState block. The bitmap is built on Dispatchers.Default, and
     * value changes only once it is ready.
     */
    suspend fun ProduceStateScope<Shader?>.produce() {
        value = withContext(Dispatchers.Default) {
            val builder = WaveShaderBuilder(
                density = density,
                color = color,
                width = width,
                height = height,
            )

            builder.build()
        }
    }
}
