package app.waves

import android.graphics.Shader
import androidx.compose.runtime.Composable

/**
 * Offset is passed through as given, unlike WavesBoxContent, which caps it at 0.99.
 */
internal class ShaderBrushInvoker(
    private val shader: Shader,
    private val offset: Float,
) {

    @Composable
    operator fun invoke() {
        WavesOnCanvas(
            shader = shader,
            offset = offset,
        )
    }
}
