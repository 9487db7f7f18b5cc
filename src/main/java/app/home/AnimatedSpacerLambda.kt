package app.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * Composable lambda for the caffeine intake overview spacer.
 *
 * The spacer's height follows [trailLevel].
 */
private class AnimatedSpacerLambda(
    private val trailLevel: MutableState<Dp>
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override operator fun invoke(p1: AnimatedVisibilityScope) {
        // Reading trailLevel.value during composition recomposes the spacer whenever that state
        // changes, so its height tracks every other reader of the same state.
        Spacer(
            modifier = Modifier
                .height(trailLevel.value)
                .width(cardPadding)
        )
    }
}

/** [AnimatedSpacerLambda] as animated content. */
fun intakeSpacer(trailLevel: MutableState<Dp>): @Composable AnimatedVisibilityScope.() -> Unit =
    { AnimatedSpacerLambda(trailLevel)(this) }
