/*
 * Animates the tab row's scroll to a target pixel offset over 325 ms with an ease-out sine curve.
 */
package app.ui.tabs

import androidx.compose.animation.core.EaseOutSine
import androidx.compose.animation.core.tween

suspend fun scrollToTabCoroutine(state: TabScrollState, targetScroll: Int) {
    state.scrollState.animateScrollTo(
        targetScroll, tween(
            durationMillis = 325,
            easing = EaseOutSine,
        )
    )
}
