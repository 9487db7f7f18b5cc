/*
 * Fills the whole draw area with a shader whose local matrix is rebuilt on each call from two
 * animated states. scaleState stretches the waves vertically. translationState slides them
 * sideways as a fraction of the width. The fixed offset sets the wave level.
 */
package app.waves

import android.graphics.Matrix
import android.graphics.Shader
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class ShaderMatrixDrawer(
    private val matrix: Matrix,
    private val offset: Float,
    private val shader: Shader,
    private val paint: Paint,
    private val scaleState: State<Float>,
    private val translationState: State<Float>,
) : Function1<DrawScope, Unit> {

    override fun invoke(
        drawScope: DrawScope,
    ) {
        val canvas = drawScope.drawContext.canvas
        val height = drawScope.size.height
        val width = drawScope.size.width

        // The shader's waves are drawn at 0.1 of its height, so this rescales them to the requested amplitude.
        val scale = scaleState.value / 0.1f

        // Scaling pivots on the vertical center, so the wave axis stays at half height before
        // translation. For example, scaleState 0.2 gives scale 2, which doubles the amplitude.
        matrix.setScale(1f, scale, 0f, height * 0.5f)
        // dy moves the axis from mid-height to offset times the height above the bottom. With
        // height 200 and offset 0.75, dy is -50 and the axis lands at y 50.
        matrix.postTranslate(
            /* dx = */ translationState.value * width,
            /* dy = */ (0.5f - offset) * height,
        )

        shader.setLocalMatrix(matrix)
        canvas.drawRect(
            left = 0f,
            top = 0f,
            right = width,
            bottom = height,
            paint = paint,
        )
    }
}
