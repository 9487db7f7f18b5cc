/*
 * A zero-argument action that writes into one shared MutableState a value chosen by kind: it
 * toggles a Boolean, sets it true or false, or stores one of the sheet state objects. Any kind
 * outside 0..18 writes false.
 */
package app.ui.logs

import androidx.compose.runtime.MutableState
import com.talvarex.dev.caffeinme.BottomSheetCollapsed
import com.talvarex.dev.caffeinme.LogFiltersState
import com.talvarex.dev.caffeinme.ChartsState
import com.talvarex.dev.caffeinme.SelectDrinkState

class StateSetterAction(
    state: MutableState<*>,
    val kind: Int
) : (() -> Unit) {
    /**
     * Cast once so that any value type can be assigned; the toggle kinds throw unless the state
     * currently holds a Boolean.
     */
    @Suppress("UNCHECKED_CAST")
    val state = state as MutableState<Any>

    override fun invoke() {
        when (kind) {
            0 -> state.value = !(state.value as Boolean)
            1 -> state.value = false
            2 -> state.value = LogFiltersState
            3 -> state.value = SelectDrinkState.VISIBLE
            4 -> state.value = ChartsState
            5 -> state.value = true
            6 -> state.value = true
            7 -> state.value = false
            8 -> state.value = true
            9 -> state.value = BottomSheetCollapsed
            10 -> state.value = !(state.value as Boolean)
            11 -> state.value = !(state.value as Boolean)
            12 -> state.value = !(state.value as Boolean)
            13 -> state.value = false
            14 -> state.value = !(state.value as Boolean)
            15 -> state.value = false
            16 -> state.value = true
            17 -> state.value = false
            18 -> state.value = false
            else -> state.value = false
        }
    }
}
