/*
 * Bundles the two animated states that drive wave shift and amplitude.
 */
package app.waves

import androidx.compose.runtime.State

class WaveParams(
    val waveShiftRatio: State<Float>,
    val amplitudeRatio: State<Float>
)
