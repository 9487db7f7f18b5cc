/*
 * Zero-argument action bound to a MainActivity and a shared state. Kind 0 sets the state to
 * IdleState and then asks the activity's feedback handler for RATE_APP. Kind 1 and every other
 * kind run the same steps: they set the state to false and read the view model's uiState.
 */
package com.talvarex.dev.caffeinme

import androidx.compose.runtime.MutableState
import screens.AppFeedbackOption

class MainActivityActionLambda(
    private val activity: MainActivity,
    private val state: MutableState<Any?>,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                state.value = IdleState
                activity.feedbackHandler.handle(AppFeedbackOption.RATE_APP)
            }
            1 -> {
                state.value = false
                // The value is read but not used
                activity.viewModel.uiState.value
            }
            else -> {
                state.value = false
                // The value is read but not used
                activity.viewModel.uiState.value
            }
        }
    }
}
