/*
 * Gives AnimatedContent keyed on an Int title a cross-fade between the old and new titles.
 */
package app.ui.common

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith

/** The toolbar title's change: the old title fades out as the new one fades in. */
object ToolbarTitleTransition {
    /**
     * Both fades last 500 ms and start together, so the two titles overlap for that half second.
     */
    val transitionSpec: AnimatedContentTransitionScope<Int>.() -> ContentTransform = {
        fadeIn(tween(500)) togetherWith fadeOut(tween(500))
    }
}
