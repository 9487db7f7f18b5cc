/*
 * Lays out the intake widget's row form. A text column shows a label and the formatted intake,
 * followed by a 28 dp add button whose background is tinted by intake measured against limit.
 * Tapping the button starts MainActivity with a show_add_log_sheet parameter set to true. The
 * invoke method extends RowScope, so it must run inside a Glance Row. The wrapper at the end
 * builds a WidgetRow and invokes it in the caller's RowScope.
 */
package app.widget.caffeine

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.action.actionParametersOf
import androidx.glance.action.actionStartActivity
import androidx.glance.action.clickable
import androidx.glance.action.ActionParameters
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.RowScope
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import util.GlanceStrings
import com.talvarex.dev.caffeinme.MainActivity
import com.talvarex.dev.caffeinme.R
import format.IntakeFormatter

class WidgetRow(
    private val size: DpSize,
    private val intake: Int,
    private val limit: Int
) {
    @Composable
    operator fun RowScope.invoke() {
        // The text column's width is the widget width less 14 dp per side and another 16 dp, plus
        // a 12 dp end padding. For a 200 dp widget that is 200 − 28 − 16 = 156 dp.
        Column(
            modifier = GlanceModifier
                .padding(end = 12.dp)
                .width(
                    size.width
                        .minus(14.dp.times(2))
                        .minus(
                            16.dp
                        )
                ),
            verticalAlignment = Alignment.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only the label is limited to one line, so the amount may wrap.
            Text(
                text = GlanceStrings.getString(R.string.caffeine_intake),
                maxLines = 1,
                style = TextStyle(
                    color = GlanceTheme.colors.onSurface,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium
                )
            )
            Text(
                text = IntakeFormatter.format(intake),
                style = TextStyle(
                    color = GlanceTheme.colors.onBackground,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
            )
        }
        Column {
            // Both images share this 28 dp box and its click action. The Box draws them in order,
            // so the plus icon sits over the tinted background.
            Box(
                modifier = GlanceModifier
                    .size(28.dp)
                    .clickable(
                        actionStartActivity<MainActivity>(
                            actionParametersOf(ActionParameters.Key<Boolean>("show_add_log_sheet") to true)
                        )
                    ),
                contentAlignment = Alignment.TopEnd,
            ) {
                // Uses the same colorFor(intake, limit) tint as the bar fill in
                // IntakeProgressContent.
                Image(
                    provider = ImageProvider(R.drawable.glance_textview_bg),
                    contentDescription = null,
                    modifier = GlanceModifier.size(28.dp),
                    colorFilter = ColorFilter.tint(
                        ColorProvider(
                            color = IntakeFormatter.colorFor(intake, limit)
                        )
                    )
                )
                // The 6 dp padding inside the 28 dp size leaves the icon a 16 dp area, tinted with
                // the white color resource.
                Image(
                    provider = ImageProvider(R.drawable.rb_add_24),
                    contentDescription = null,
                    modifier = GlanceModifier
                        .size(28.dp)
                        .padding(6.dp),
                    colorFilter = ColorFilter.tint(ColorProvider(R.color.white))
                )
            }
        }
    }
}

/** The intake widget's header: the row above, under the name the widget calls it by. */
@Composable
internal fun RowScope.CaffeineIntakeHeader(size: DpSize, caffeineIntake: Int, caffeineLimit: Int) =
    with(WidgetRow(size, caffeineIntake, caffeineLimit)) { invoke() }
