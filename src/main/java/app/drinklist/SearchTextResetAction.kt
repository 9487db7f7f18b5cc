/*
 * Resets or reapplies a filter value and then dismisses; the id chooses an empty search text, the
 * AllTime range, or the current value.
 */
package app.drinklist

import androidx.compose.runtime.MutableState
import app.ui.logs.AllTime
import app.ui.logs.TimeRange

class SearchTextResetAction(
    private val onValueChange: (Any) -> Unit,
    private val onDismiss: () -> Unit,
    private val textState: MutableState<Any>,
    private val `$id`: Int
) : Function0<Unit> {
    override fun invoke() {
        when (`$id`) {
            // State is written before the callback and dismissal comes last, so listeners see the
            // value the state already holds.
            0 -> {
                textState.value = ""
                onValueChange("")
                onDismiss()
            }

            1 -> {
                textState.value = AllTime
                onValueChange(AllTime)
                onDismiss()
            }

            else -> {
                // Sends the current value again. It must be a TimeRange, or the cast
                // throws.
                val value = textState.value
                onValueChange(value as TimeRange)
                onDismiss()
            }
        }
    }
}
