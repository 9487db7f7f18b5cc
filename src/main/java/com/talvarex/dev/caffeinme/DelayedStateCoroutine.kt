package com.talvarex.dev.caffeinme

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Suspends, so callers must launch it. Cancellation during the delay skips the reset.
 */
internal suspend fun delayedState(state: MutableState<Any?>) {
    // Short pause before the state is reset
    delay(75L)
    state.value = IdleState
}
