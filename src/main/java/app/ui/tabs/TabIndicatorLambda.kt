package app.ui.tabs

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

class TabIndicatorLambda(
    private val color: Color,
    private val shape: Shape,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as Composer
        val changed = p2 as Int
        // Low bits equal to 2 mean no argument changed; if the composer also allows skipping, the
        // previous output is reused.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Trace events are recorded only while a trace is running, and each start is paired
            // with the end below.
            if (isTraceInProgress()) {
                traceEventStart(
                    1558885341,
                    changed,
                    -1,
                    "com.talvarex.dev.caffeinme.core.ui.tabs.ScrollableTabsRow.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ScrollableTabsRow.kt:167)"
                )
            }
            TabIndicator(color, shape, composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
