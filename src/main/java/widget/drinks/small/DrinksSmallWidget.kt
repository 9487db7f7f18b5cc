/*
 * Renders a home-screen widget from Glance preferences state. provideGlance reads the cup count,
 * caffeine intake, caffeine limit and a comma-separated list of drink type names, turns them into
 * typed values, and hands them to WidgetContent inside the widget theme. WidgetContent draws a
 * tinted, padded, full-size column that opens MainActivity when tapped. It passes the rows, and
 * the current size, to WidgetColumnContent so that parts can be dropped when space is short.
 */
package widget.drinks.small

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.glance.ColorFilter
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.LocalContext
import androidx.glance.LocalSize
import androidx.glance.action.clickable
import androidx.glance.action.actionStartActivity
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.currentState
import androidx.glance.ImageProvider
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import androidx.glance.state.GlanceStateDefinition
import androidx.glance.state.PreferencesGlanceStateDefinition
import com.talvarex.dev.caffeinme.MainActivity
import com.talvarex.dev.caffeinme.R
import com.talvarex.dev.caffeinme.domain.drink.DrinkType
import theme.WidgetTheme

internal class DrinksSmallWidget : GlanceAppWidget() {
    override val stateDefinition: GlanceStateDefinition<Preferences>
        get() = PreferencesGlanceStateDefinition
    /**
     * Exact mode makes LocalSize report the widget's actual size, which WidgetColumnContent
     * compares against 70.dp to decide whether the drink row fits.
     */
    override val sizeMode = SizeMode.Exact

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            // Missing keys fall back to defaults: zero cups, zero intake, and a limit of 400 when
            // none is stored.
            val cupsCount = currentState<Preferences>()[intPreferencesKey("cups_count_key")] ?: 0
            val caffeineIntake = currentState<Preferences>()[intPreferencesKey("caffeine_intake_key")] ?: 0
            val caffeineLimit =
                currentState<Preferences>()[intPreferencesKey("caffeine_intake_limit_key")] ?: 400
            val drinkTypeList = currentState<Preferences>()[stringPreferencesKey("drinks_type_list_key")] ?: ""
            // A blank string gives an empty list. Otherwise each comma-separated entry must match
            // a DrinkType constant name exactly, because valueOf throws IllegalArgumentException
            // for any other text. Two names joined by one comma give a two-element list in stored
            // order.
            val drinksTypes = when {
                drinkTypeList.isBlank() -> listOf()
                else -> drinkTypeList.split(",").map { savedDrinkType ->
                    DrinkType.valueOf(savedDrinkType)
                }
            }
            GlanceTheme(colors = WidgetTheme.colors) {
                WidgetContent(cupsCount, caffeineLimit, drinksTypes, caffeineIntake)
            }
        }
    }

    @Composable
    private fun WidgetContent(
        cupsCount: Int,
        caffeineLimit: Int,
        drinkTypes: List<DrinkType>,
        caffeineIntake: Int
    ) {
        val size = LocalSize.current
        val context = LocalContext.current
        Column(
            modifier = GlanceModifier
                .fillMaxSize()
                .background(
                    ImageProvider(R.drawable.ic_car),
                    colorFilter = ColorFilter.tint(GlanceTheme.colors.background)
                )
                .padding(horizontal = 8.dp, vertical = 10.dp)
                .clickable(
                    actionStartActivity<MainActivity>()
                ),
            horizontalAlignment = Alignment.Start,
            verticalAlignment = Alignment.Top
        ) {
            WidgetColumnContent(size, context, cupsCount, caffeineIntake, caffeineLimit, drinkTypes)
        }
    }
}
