/*
 * Each call builds new state: an int state at 2500 when kind is 0, otherwise a WaveStateHolder.
 */
package app.waves

import androidx.compose.runtime.mutableIntStateOf
import app.state.WaveStateHolder

internal class StateFactory(private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> mutableIntStateOf(2500)
        else -> WaveStateHolder()
    }
}
