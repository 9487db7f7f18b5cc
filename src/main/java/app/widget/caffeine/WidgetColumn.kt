/*
 * Lays out the intake widget's column form. A header row puts a one-line label on the left and the
 * formatted intake on the right, then comes a 4 dp gap, then the progress bar drawn by the widget
 * across the full width. The invoke method extends ColumnScope, so it must be called inside a
 * Glance Column, which stacks these three children vertically.
 */
package app.widget.caffeine

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.layout.Alignment
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import util.GlanceStrings
import com.talvarex.dev.caffeinme.R
import format.IntakeFormatter

class WidgetColumn(
    private val widget: CaffeineIntakeTodayWidget,
    private val fraction: Float,
    private val intake: Int,
    private val limit: Int
) {
    @Composable
    operator fun ColumnScope.invoke() {
        Row(
            modifier = GlanceModifier.fillMaxWidth(),
            horizontalAlignment = Alignment.Horizontal.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both texts use defaultWeight, so the row's width is split equally between label and
            // amount. Only the label is limited to one line.
            Text(
                text = GlanceStrings.getString(R.string.caffeine_today_progress_header),
                modifier = GlanceModifier.defaultWeight(),
                maxLines = 1,
                style = TextStyle(
                    color = GlanceTheme.colors.onBackground,
                    fontSize = 11.sp,
                    textAlign = TextAlign.Start
                )
            )
            Text(
                text = IntakeFormatter.format(intake),
                modifier = GlanceModifier.defaultWeight(),
                style = TextStyle(
                    color = GlanceTheme.colors.onBackground,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.End
                )
            )
        }
        Spacer(
            modifier = GlanceModifier.fillMaxWidth().height(4.dp)
        )
        // The bar gets the same fraction, intake and limit this class was built with, and
        // drawProgress decides how it looks.
        widget.drawProgress(GlanceModifier.fillMaxWidth(), fraction, intake, limit)

    }
}
