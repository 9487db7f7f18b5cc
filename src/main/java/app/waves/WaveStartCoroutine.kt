/*
 * Waits half a second, then sets the state to Started.
 */
package app.waves

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun waveStartCoroutine(state: MutableState<WaveState>) {
    delay(500)
    state.value = WaveState.Started
}
