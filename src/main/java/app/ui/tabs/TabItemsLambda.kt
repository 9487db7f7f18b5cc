/*
 * Emits one Tab per title in list order, giving each its index plus the shared click callback,
 * state lists and shape, so child order matches tab indices.
 */
package app.ui.tabs

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape

class TabItemsLambda(
    private val tabs: ArrayList<String>,
    private val onTabClick: Function1<Int, Unit>,
    private val selectedStates: List<*>,
    private val tabStates: List<*>,
    private val shape: Shape,
) {
    @Composable
    operator fun invoke() {
        tabs.forEachIndexed { index, title ->
            Tab(onTabClick, title, selectedStates, index, tabStates, shape)
        }
    }
}
