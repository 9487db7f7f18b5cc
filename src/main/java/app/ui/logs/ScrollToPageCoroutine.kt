/*
 * Animates the pager to the position of targetPage in pages, over 375 ms with ease-out.
 */
package app.ui.logs

import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

class ScrollToPageCoroutine(
    val pages: List<CaffeineHistoryRange>,
    val targetPage: CaffeineHistoryRange,
    val pagerState: PagerState,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // indexOf returns -1 when targetPage is absent, which falls back to page 0. If targetPage
        // appears more than once, the first match wins.
        val targetIndex = pages.indexOf(targetPage).takeIf { it >= 0 } ?: 0
        val spec = tween<Float>(
            durationMillis = 375,
            easing = EaseOut,
        )
        // An offset of 0 lands exactly on the start of the page.
        pagerState.animateScrollToPage(targetIndex, 0.0f, spec)
    }
}
