/*
 * Holds a modifier plus progress and intake figures, and when invoked from composition passes them
 * unchanged to the widget's drawProgress.
 */
package app.widget.caffeine

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier

class IntakeProgressBarContent(
    private val widget: CaffeineIntakeTodayWidget,
    private val modifier: GlanceModifier,
    private val progress: Float,
    private val intake: Int,
    private val limit: Int
) {
    @Composable
    operator fun invoke() {
        widget.drawProgress(modifier, progress, intake, limit)
    }
}
