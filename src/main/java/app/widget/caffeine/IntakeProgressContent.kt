/*
 * Draws an intake bar from two rounded images. The first fills all available space and is tinted
 * with the theme's secondary color. The second fills the height, takes a share of the width set by
 * fraction, and is tinted by intake measured against limit.
 */
package app.widget.caffeine

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.fillMaxHeight
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.width
import androidx.glance.unit.ColorProvider
import com.talvarex.dev.caffeinme.R
import format.IntakeFormatter

class IntakeProgressContent(
    private val widgetSize: DpSize,
    private val fraction: Float,
    private val intake: Int,
    private val limit: Int
) {
    @Composable
    operator fun invoke() {
        Image(
            provider = ImageProvider(R.drawable.rb_radius_8),
            contentDescription = null,
            colorFilter = ColorFilter.tint(GlanceTheme.colors.secondary),
            modifier = GlanceModifier.fillMaxSize()
        )
        // The width is the widget width less 14 dp on each side, times fraction. For a 200 dp
        // widget at 0.5 that is (200 − 28) × 0.5 = 86 dp.
        Image(
            provider = ImageProvider(R.drawable.rb_radius_8),
            contentDescription = null,
            colorFilter = ColorFilter.tint(ColorProvider(IntakeFormatter.colorFor(intake, limit))),
            modifier = GlanceModifier
                .fillMaxHeight()
                .width(widgetSize.width.minus(14.dp.times(2)).times(fraction))
        )
    }
}
