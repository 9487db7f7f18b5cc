package app.settings

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith

/** How one character of a stepper's value gives way to the next. */
object NavTransitions {
    /** The new character slides in from below while the old one slides up and out. */
    val slideInEnterSecond: AnimatedContentTransitionScope<Char>.() -> ContentTransform = {
        slideInVertically { it } + fadeIn() togetherWith slideOutVertically { -it } + fadeOut()
    }

    /** The new character fades in over the old one. */
    val fadeSpec: AnimatedContentTransitionScope<Char>.() -> ContentTransform = {
        fadeIn() togetherWith fadeOut()
    }
}
