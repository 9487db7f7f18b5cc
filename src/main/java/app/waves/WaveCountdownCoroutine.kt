/*
 * Counts an int state down by 10 every 10 ms until it is zero or below.
 */
package app.waves

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

internal suspend fun waveCountdownCoroutine(intState: MutableIntState) {
    while (intState.intValue > 0){
        intState.intValue -= 10
        delay(10)
    }
}
