/*
 * Waits briefly, then animates a scroll state to the pixel offset held in a shared float state; it
 * is a suspend function object, so it can be launched as a coroutine body.
 */
package app.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableFloatState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class BringIntoViewCoroutine(
    val scrollState: ScrollState,
    val offsetState: MutableFloatState
) : suspend (CoroutineScope) -> Unit {

    /**
     * Suspends until the scroll animation ends, and cancelling the scope during the delay skips
     * the scroll altogether.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The offset is read after the delay, so a position update made during those 125 ms is
        // used.
        delay(125)
        // toInt truncates the fractional pixel.
        scrollState.animateScrollTo(offsetState.floatValue.toInt())
    }
}
