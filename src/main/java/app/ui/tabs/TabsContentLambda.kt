package app.ui.tabs

import androidx.compose.animation.AnimatedContent
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.lifecycle.viewModelScope
import app.settings.PersistUnitCoroutine
import app.settings.ScreenComposables
import app.settings.SettingsViewModel
import app.settings.UnitSymbols
import app.subscription2.SubscriptionsSurfaceLambda
import app.theme.CaffeInMeTheme
import com.talvarex.dev.caffeinme.ui.backup.InProgressStatus
import com.talvarex.dev.caffeinme.ui.backup.Status
import com.talvarex.dev.caffeinme.ui.subscription.SubscriptionsActivity
import com.talvarex.dev.caffeinme.widget.drinks.small.DrinksSmallWidgetConfigurationActivity
import com.talvarex.dev.caffeinme.widget.small.CaffeineIntakeTodayWidgetConfigActivity
import kotlinx.coroutines.launch
import app.widget.caffeine.CaffeineIntakeTodayWidgetConfigLambda
import widget.drinks.small.DrinksSmallWidgetConfigLambda

/**
 * One class serves several callers. variant picks the body and the type payload must have: 0 a tab
 * list, 1 a Status, 2 a SettingsViewModel, 3 and 4 an activity, and any other value the widget
 * config activity. A payload of the wrong type throws ClassCastException on first invoke.
 */
class TabsContentLambda(
    private val payload: Any?,
    private val variant: Int,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        // Each branch ends in its own return; branches never fall through into one another.
        when (variant) {
            0 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -418319491,
                            changed,
                            -1,
                            "com.talvarex.dev.caffeinme.core.ui.tabs.ScrollableTabsRow.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ScrollableTabsRow.kt:134)",
                        )
                    }
                    // Only the list's size matters: one divider per tab, so divider i pairs with
                    // tab i during placement.
                    val tabCount = payload as ArrayList<*>
                    for (i in 0 until tabCount.size) {
                        TabDivider(composer, 0)
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                return
            }

            1 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -101939137,
                            changed,
                            -1,
                            "com.talvarex.dev.caffeinme.ui.settings.BackupSettingsPage.<anonymous>.<anonymous>.<anonymous> (BackupSettingsPage.kt:222)"
                        )
                    }
                    // Switches content between an in-progress status and any other status,
                    // animating the change.
                    AnimatedContent(
                        targetState = (payload as Status) is InProgressStatus,
                        content = ScreenComposables.settingsPreview,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                return
            }

            // This variant is a callback, not a composable: p1 is a unit symbol and p2 is ignored.
            2 -> {
                val name = p1 as String
                val unit = UnitSymbols.findBySymbol(name)
                val viewModel = payload as SettingsViewModel
                // Persisting runs on the view model's scope, so it outlives this composition and
                // is cancelled when the view model is cleared.
                viewModel.viewModelScope.launch {
                    PersistUnitCoroutine(viewModel, unit)
                }
                return
            }

            3 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -2143797809,
                            changed,
                            -1,
                            "com.talvarex.dev.caffeinme.ui.subscription.SubscriptionsActivity.onCreate.<anonymous> (SubscriptionsActivity.kt:39)"
                        )
                    }
                    // The content lambda is remembered, so the same instance is reused across
                    // recompositions of the theme.
                    CaffeInMeTheme(false, false, rememberComposableLambda(
                        -627870885, true, SubscriptionsSurfaceLambda(
                            (payload as SubscriptionsActivity)
                        ), composer, 54), composer, 384)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                return
            }

            4 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            883918452,
                            changed,
                            -1,
                            "com.talvarex.dev.caffeinme.widget.drinks.small.DrinksSmallWidgetConfigurationActivity.onCreate.<anonymous> (DrinksSmallWidgetConfigurationActivity.kt:51)"
                        )
                    }
                    CaffeInMeTheme(false, false, rememberComposableLambda(
                        310522624, true, DrinksSmallWidgetConfigLambda(
                            (payload as DrinksSmallWidgetConfigurationActivity)
                        ), composer, 54), composer, 384)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                return
            }

            else -> {
                // Any variant other than 0 to 4, including negative values, lands here.
                val composer = p1 as Composer
                val changed = p2 as Int
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1784454827,
                            changed,
                            -1,
                            "com.talvarex.dev.caffeinme.widget.small.CaffeineIntakeTodayWidgetConfigActivity.onCreate.<anonymous> (CaffeineIntakeTodayWidgetConfigActivity.kt:51)"
                        )
                    }
                    CaffeInMeTheme(false, false, rememberComposableLambda(
                        866258249, true, CaffeineIntakeTodayWidgetConfigLambda(
                            (payload as CaffeineIntakeTodayWidgetConfigActivity)
                        ), composer, 54), composer, 384)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                return
            }
        }
    }
}
