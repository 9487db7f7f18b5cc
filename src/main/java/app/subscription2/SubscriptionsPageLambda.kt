/*
 * Animated content body for a Boolean state: true shows UiEventView, false renders nothing.
 */
package app.subscription2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import app.ui.common.UiEventView

internal val SubscriptionsPageLambda: @Composable AnimatedContentScope.(Boolean) -> Unit = { targetState ->
    if (targetState) {
        UiEventView()
    }
}
