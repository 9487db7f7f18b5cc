/*
 * Content for AnimatedVisibility. Each invocation draws CaffeineMetabolismInfo with the stored
 * half-life and click handler, the same output MetabolismInfoLambda gives.
 */
package app.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

/**
 * Animated-visibility form of MetabolismInfoLambda; the scope is not used.
 */
class MetabolismInfoVisibilityLambda(
    private val halfLife: Double,
    private val onClick: () -> Unit
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        CaffeineMetabolismInfo(halfLife, onClick)
    }
}
