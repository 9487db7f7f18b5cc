package app.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.support.Helpers

/**
 * Composable lambda for the caffeine intake overview bar.
 *
 * The bar height follows [trailLevel]; [Helpers.WavesTimerAnimation] gets the
 * ratio of [level] to [limit], floored at 0.075, as progress.
 */
private class AnimatedBarLambda(
    private val level: Int,
    private val limit: Int,
    private val trailLevel: MutableState<Dp>
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override operator fun invoke(p1: AnimatedVisibilityScope) {
        // Progress is Float division, so 30 over 120 gives 0.25; limit 0 gives Infinity, or NaN
        // when level is also 0. Reading trailLevel.value recomposes the bar on change; its
        // bottom-end corner stays square.
        Helpers.WavesTimerAnimation(
            modifier = Modifier
                .width(26.dp)
                .height(trailLevel.value)
                .clip(RoundedCornerShape(cornerRadius, cornerRadius, 0.dp, cornerRadius)),
            color = MaterialTheme.colorScheme.primary,
            startValue = (level.toFloat() / limit).coerceAtLeast(0.075f)
        )
    }
}

/** [AnimatedBarLambda] as animated content. */
fun intakeBar(level: Int, limit: Int, trailLevel: MutableState<Dp>): @Composable AnimatedVisibilityScope.() -> Unit =
    { AnimatedBarLambda(level, limit, trailLevel)(this) }
