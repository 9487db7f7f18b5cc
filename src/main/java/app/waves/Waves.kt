/*
 * Draws a shader-filled wave loading indicator. WavesLoadingIndicator centers content in a
 * constraints box shifted 2 dp down and delegates to WavesBoxContent. WavesOnCanvas runs one
 * infinite transition with a linear 0 to 1 shift every 2.5 s and an amplitude swinging between
 * 0.015 and 0.01 over 5 s, then passes both to ShaderMatrixDrawer with a remembered matrix and
 * paint.
 */
package app.waves

import android.graphics.Matrix
import android.graphics.Shader
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.animateFloat
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.unit.dp

@Composable
internal fun WavesLoadingIndicator(
    modifier: Modifier,
    color: Color,
    offset: Float
) {
    BoxWithConstraints(
        modifier = modifier
            .offset(y = 2.dp),
        contentAlignment = Alignment.Center
    ) {
        WavesLoadingContent(color = color, offset = offset)
    }
}

@Composable
private fun BoxWithConstraintsScope.WavesLoadingContent(color: Color, offset: Float) {
    // Builds a WavesBoxContent for this color and offset and calls its invoke() inside the
    // constraints scope.
    with(WavesBoxContent(color, offset)) { invoke() }
}

@Composable
internal fun WavesOnCanvas(
    shader: Shader,
    offset: Float
) {
    // The matrix is reused across recompositions instead of being reallocated.
    val matrix = remember { Matrix() }
    // The paint is rebuilt only when the shader changes, so it always carries the current shader.
    val paint = remember(shader) {
        Paint().apply {
            isAntiAlias = true
            this.shader = shader
        }
    }

    val infiniteTransition = rememberInfiniteTransition("")
    val waveShiftRatio = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(2500, 0, LinearEasing)
        ),
        ""
    )
    val amplitudeRatio = infiniteTransition.animateFloat(
        initialValue = 0.015f,
        targetValue = 0.01f,
        animationSpec = infiniteRepeatable(
            animation = tween(5000, 0, FastOutLinearInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        ""
    )
    // Holds the State objects rather than their values, so the remembered draw lambda below need
    // not be rebuilt as they animate.
    val params =
        remember(infiniteTransition) { WaveParams(waveShiftRatio, amplitudeRatio)}
    // The draw lambda is recreated only when one of the listed keys changes, such as a new offset
    // or shader.
    Canvas(
        modifier = Modifier.fillMaxSize(),
        onDraw = remember(
            matrix,
            params.amplitudeRatio,
            params.waveShiftRatio,
            offset,
            shader,
            paint
        ) {
            ShaderMatrixDrawer(
                matrix = matrix,
                offset = offset,
                shader = shader,
                paint = paint,
                scaleState = params.amplitudeRatio,
                translationState = params.waveShiftRatio
            )
        }
    )
}
