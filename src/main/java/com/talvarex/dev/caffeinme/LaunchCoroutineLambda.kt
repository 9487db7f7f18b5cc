/*
 * Function object that launches a coroutine in the given scope to reset the shared state: kind 0
 * waits 75 ms in delayedState and then sets IdleState, and every other kind uses clearState.
 */
package com.talvarex.dev.caffeinme

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchCoroutineLambda(
    private val scope: CoroutineScope,
    private val state: MutableState<Any?>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> scope.launch { delayedState(state) }
            else -> scope.launch { clearState(state) }
        }
    }
}
