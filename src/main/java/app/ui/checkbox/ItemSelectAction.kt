/*
 * Click callback that first stores its index in the shared selection state, then passes the item
 * at that index and the index to the listener.
 */
package app.ui.checkbox

import androidx.compose.runtime.MutableIntState

class ItemSelectAction(
    val index: Int,
    val onItemSelected: (Any?, Any?) -> Any?,
    val items: List<Any?>,
    val selectedIndexState: MutableIntState
) : () -> Unit {
    override fun invoke() {
        selectedIndexState.intValue = index
        onItemSelected.invoke(items[index], index)
    }
}
