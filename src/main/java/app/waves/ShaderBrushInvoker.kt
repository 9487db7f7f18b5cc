package app.waves

import android.graphics.Shader
import androidx.compose.runtime.Composable

/**
 * Alpha is passed through as given, unlike WavesBoxContent, which caps it at 0.99.
 */
internal class ShaderBrushInvoker(
    private val shader: Shader,
    private val alpha: Float,
) {

    @Composable
    operator fun invoke() {
        WavesOnCanvas(
            shader = shader,
            offset = alpha,
        )
    }
}
