/*
 * Adapts one shared mutable state holder into a single-argument callback whose behaviour is fixed
 * by the mode chosen at construction. Each mode casts the untyped argument to the type it expects,
 * so a wrong argument type for the mode throws a ClassCastException.
 */
package app.ui.logs

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.text.input.TextFieldValue
import app.drinklist.IndexedItemMapper
import com.talvarex.dev.caffeinme.CaffeineFactsState
import com.talvarex.dev.caffeinme.EditCaffeineLog
import com.talvarex.dev.caffeinme.domain.info.InfoModel
import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog

/**
 * Writes the argument, or a value built from it, into [state] depending on [mode];
 * mode 2 instead fills the grid scope it receives with the range options.
 */
internal class StateSetterLambda(
    private val state: MutableState<Any?>,
    private val mode: Int,
) : (Any?) -> Unit {
    override operator fun invoke(value: Any?) {
        when (mode) {
            0 -> state.value = value as TextFieldValue
            1 -> state.value = value as TimeRange
            2 -> {
                // Seven preset ranges in display order. The item count, the content-type mapper
                // and each grid item are all built from this list, and each grid item also gets
                // the same state holder.
                val ranges = listOf<TimeRange>(Today.c, ThisWeek.c, LastSevenDays.c, ThisMonth.c, LastMonth.c, LastThreeMonths.c, ThisYear.c)
                (value as LazyGridScope).items(
                    count = ranges.size,
                    key = null,
                    span = null,
                    contentType = IndexedItemMapper(ranges, 7),
                    itemContent = composableLambdaInstance(
                        699646206,
                        true,
                        RangeOptionGridItem(ranges, state, 0)
                    )
                )
            }
            // Modes 3 and 4 both wrap the log for editing before storing it.
            3 -> state.value = EditCaffeineLog(value as CaffeineLog)
            4 -> state.value = EditCaffeineLog(value as CaffeineLog)
            else -> state.value = CaffeineFactsState(value as InfoModel)
        }
    }
}
