/*
 * Renders a home-screen widget that shows today's caffeine intake against a limit, using values
 * stored in the widget's Preferences state. provideGlance reads four keys, fills in defaults and
 * caps the progress fraction at 1, then passes the values to drawContent inside a GlanceTheme.
 * drawContent lays out a header row, then chooses by the widget's current height between a rounded
 * container built through WidgetColumn and a thin bar drawn by drawProgress. A tap anywhere on the
 * widget opens MainActivity.
 */
package app.widget.caffeine

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.glance.ColorFilter
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.ImageProvider
import androidx.glance.LocalSize
import androidx.glance.action.actionStartActivity
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.currentState
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.state.GlanceStateDefinition
import androidx.glance.state.PreferencesGlanceStateDefinition
import com.talvarex.dev.caffeinme.MainActivity
import com.talvarex.dev.caffeinme.R

class CaffeineIntakeTodayWidget : GlanceAppWidget() {

    /**
     * Exact mode recomposes for the widget's actual size, so LocalSize reports real dimensions and
     * the 70dp height check in drawContent sees them.
     */
    override val sizeMode: SizeMode = SizeMode.Exact

    /**
     * The values are read with currentState<Preferences>(), so the widget only shows new numbers
     * after this state has been updated.
     */
    override val stateDefinition: GlanceStateDefinition<*> = PreferencesGlanceStateDefinition

    @Composable
    private fun drawContent(
        caffeineIntake: Int,
        recentCaffeineIntake: Int,
        caffeineIntakeProgress: Float,
        caffeineLimitIntake: Int
    ) {
        // Used both to pick the layout branch below and by the header.
        val size = LocalSize.current

        // The clickable is on the outer column, so every part of the widget launches MainActivity,
        // and the corner drawable is tinted with the theme's background color.
        Column(
            modifier = GlanceModifier
                .fillMaxSize()
                .background(
                    imageProvider = ImageProvider(R.drawable.widget_corners),
                    colorFilter = ColorFilter.tint(GlanceTheme.colors.background)
                )
                .padding(horizontal = 8.dp, vertical = 10.dp)
                .clickable(actionStartActivity<MainActivity>()),
            verticalAlignment = Alignment.CenterVertically,
            horizontalAlignment = Alignment.Start,
        ) {
            // This row and the spacer below both use defaultWeight, so they share the leftover
            // vertical space.
            Row(
                modifier = GlanceModifier.defaultWeight().fillMaxWidth(),
                horizontalAlignment = Alignment.Start,
                verticalAlignment = Alignment.Top,
            ) {
                CaffeineIntakeHeader(
                    size = size,
                    caffeineIntake = caffeineIntake,
                    caffeineLimit = caffeineLimitIntake
                )
            }
            Spacer(
                GlanceModifier.defaultWeight().fillMaxWidth().height(4.dp)
            )
            // Taller widgets show the progress inside a rounded container
            if (size.height > 70.dp) {
                // For example, a widget 120dp tall takes this branch and one 60dp tall takes the
                // else branch. The widget instance is passed to WidgetColumn together with the
                // three progress values.
                Column(
                    modifier = GlanceModifier.fillMaxWidth()
                        .background(imageProvider = ImageProvider(R.drawable.secondary_container_rounded))
                        .padding(vertical = 6.dp, horizontal = 6.dp),
                    content = {
                        with(WidgetColumn(this@CaffeineIntakeTodayWidget,
                            caffeineIntakeProgress,
                            recentCaffeineIntake,
                            caffeineLimitIntake
                        )) { invoke() }
                    }
                )
            } else {
                // In short widgets, the bar is weighted so that it fills the remaining width and
                // space.
                drawProgress(
                    GlanceModifier.fillMaxWidth().defaultWeight(),
                    caffeineIntakeProgress,
                    recentCaffeineIntake,
                    caffeineLimitIntake
                )

            }
        }
    }

    /**
     * The caller's modifier comes first, and this method then fixes the height at 5dp, so the bar
     * stays thin in both layouts.
     */
    @Composable
    internal fun drawProgress(
        modifier: GlanceModifier,
        caffeineIntakeProgress: Float,
        recentCaffeineIntake: Int,
        caffeineLimitIntake: Int
    ) {
        val size = LocalSize.current
        Box(
            modifier = modifier.height(5.dp).fillMaxWidth(),
            contentAlignment = Alignment.CenterStart
        ) {
            // The trailing () invokes the value returned by IntakeProgressContent at once, inside
            // the Box.
            IntakeProgressContent(
                size,
                caffeineIntakeProgress,
                recentCaffeineIntake,
                caffeineLimitIntake
            )()
        }
    }

    override suspend fun provideGlance(
        context: Context,
        id: GlanceId
    ) {
        provideContent {
            // Content recomposes from this snapshot whenever the widget's Preferences state
            // changes.
            val prefs = currentState<Preferences>()
            val caffeineIntake =
                prefs[intPreferencesKey("caffeine_intake_key")] ?: 0
            // Only the upper bound is capped. A stored 1.3 becomes 1.0, and a missing key gives 0.
            val caffeineIntakeProgress =
                (prefs[floatPreferencesKey("caffeine_intake_progress")] ?: 0F).coerceAtMost(1F)
            val recentCaffeineIntake =
                prefs[intPreferencesKey("last_12_hours_caffeine_intake_key")] ?: 0
            // With no stored limit, 400 is used.
            val caffeineIntakeLimit =
                prefs[intPreferencesKey("caffeine_intake_limit_key")] ?: 400
            // WidgetColorScheme.colors supplies the GlanceTheme.colors that drawContent reads for
            // the background tint.
            GlanceTheme(
                colors = WidgetColorScheme.colors
            ) {
                drawContent(
                    caffeineIntake = caffeineIntake,
                    recentCaffeineIntake = recentCaffeineIntake,
                    caffeineIntakeProgress = caffeineIntakeProgress,
                    caffeineLimitIntake = caffeineIntakeLimit
                )
            }
        }
    }
}
