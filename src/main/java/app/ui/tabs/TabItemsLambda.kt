package app.ui.tabs

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Shape

class TabItemsLambda(
    private val tabs: ArrayList<String>,
    private val onTabClick: Function1<Int, Unit>,
    private val selectedStates: List<*>,
    private val tabStates: List<*>,
    private val shape: Shape,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as Composer
        val changed = p2 as Int
        // Same skip rule as the indicator: unchanged arguments and a skipping composer reuse the
        // previous output.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -2022048511,
                    changed,
                    -1,
                    "com.talvarex.dev.caffeinme.core.ui.tabs.ScrollableTabsRow.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ScrollableTabsRow.kt:121)"
                )
            }
            // One Tab per title in list order, so the measured children line up with tab indices;
            // an empty list emits nothing.
            tabs.forEachIndexed { index, title ->
                Tab(onTabClick, title, selectedStates, index, tabStates, shape, composer, 0)
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
