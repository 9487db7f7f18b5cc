/*
 * Exposes a RangeSelection as read-only Compose State backed by mutableStateOf. It starts with no
 * start, no end and EmptyChainRanges.
 */
package app.ui.range

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

class RangeStateHolder : State<RangeSelection> {
    private val state = mutableStateOf(
        RangeSelection(
            start = null,
            end = null,
            ranges = EmptyChainRanges
        )
    )

    var current: ChainPosition? = null

    override val value: RangeSelection
        get() = state.value
}
