/*
 * Tracks where a composable sits in scrollable content and, when it gains focus, launches
 * BringIntoViewCoroutine with the scroll state and that stored position. Layout callbacks keep the
 * position current and focus events read it, so both modifiers must stay on the same element.
 */
package app.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import kotlinx.coroutines.launch

/**
 * Scrolls [scrollState] so that the modified composable comes into view when it gains focus.
 */
class BringIntoViewModifier(private val scrollState: ScrollState, private val offset: Int) {

    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        val offsetState = remember { mutableFloatStateOf(0f) }
        val coroutineScope = rememberCoroutineScope()
        // Keyed on scrollState and offset, so the callback is rebuilt when either changes.
        val onPositioned: (LayoutCoordinates) -> Unit = remember(scrollState, offset) {
            { layoutCoordinates: LayoutCoordinates ->
                val itemOffsetY = layoutCoordinates.positionInRoot().y + scrollState.value + offset
                offsetState.floatValue = itemOffsetY
            }
        }
        val onFocusEvent: (FocusState) -> Unit = remember(coroutineScope, scrollState) {
            { focusState: FocusState ->
                if (focusState.isFocused) {
                    // Launch coroutine to support animateScrollTo.
                    coroutineScope.launch(block = BringIntoViewCoroutine(scrollState, offsetState))
                }
            }
        }
        return modifier.onGloballyPositioned(onPositioned).onFocusEvent(onFocusEvent)
    }
}
