/*
 * Springs an Animatable toward a target when the wave starts from rest, or back to zero when it
 * stops, and leaves it untouched otherwise.
 */
package app.waves

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

internal suspend fun waveAnimateCoroutine(
    targetState: WaveState,
    animatable: Animatable<Float, AnimationVector1D>,
    targetValue: Float
) {
    // Started only animates from exactly 0f, so a repeated Started mid-animation does not restart
    // the spring.
    if (
        targetState == WaveState.Stopped ||
        targetState == WaveState.Started && animatable.value == 0f
    ) {
        animatable.animateTo(
            targetValue = if (targetState == WaveState.Started) targetValue else 0f,
            animationSpec = spring(
                dampingRatio = 0.5f,
                stiffness = 50f
            )
        )
    }
}
