/*
 * Bundles several composable bodies and one callback in a single class, where variant picks the
 * body and payload is cast to whatever type that body expects. Variant 0 emits one TabDivider per
 * list element, and variant 1 animates the restore sync indicator on whether a Status is in
 * progress. Variants 3 and 4 and any other value wrap a subscription or widget-configuration
 * screen in CaffeInMeTheme. The two-argument invoke instead saves a chosen unit through the
 * settings view model.
 */
package app.ui.tabs

import androidx.compose.animation.AnimatedContent
import androidx.compose.runtime.Composable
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

class TabsContentLambda(
    private val payload: Any?,
    private val variant: Int,
) : Function2<Any?, Any?, Unit> {
    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> {
                // Only the size of the list is used, so the divider count always equals the tab
                // count.
                val tabCount = payload as ArrayList<*>
                for (i in 0 until tabCount.size) {
                    TabDivider()
                }
            }

            1 -> {
                // The target is a boolean, so the content only switches when the status moves into
                // or out of InProgressStatus.
                AnimatedContent(
                    targetState = (payload as Status) is InProgressStatus,
                    content = app.settings.RestoreSyncIndicator,
                )
            }

            3 -> {
                CaffeInMeTheme(false, false, {
                    SubscriptionsSurfaceLambda(
                        (payload as SubscriptionsActivity)
                    )()
                })
            }

            4 -> {
                CaffeInMeTheme(false, false, {
                    DrinksSmallWidgetConfigLambda(
                        (payload as DrinksSmallWidgetConfigurationActivity)
                    )()
                })
            }

            else -> {
                // Reached by any variant other than 0, 1, 3 and 4, which must pass the intake
                // widget configuration activity as payload.
                CaffeInMeTheme(false, false, {
                    CaffeineIntakeTodayWidgetConfigLambda(
                        (payload as CaffeineIntakeTodayWidgetConfigActivity)
                    )()
                })
            }
        }
    }

    // Variant 2 is a callback, not a composable: symbol is a unit symbol and index is ignored.
    override fun invoke(symbol: Any?, index: Any?) {
        val name = symbol as String
        // The symbol is looked up by its text and the result is passed straight on to the save.
        val unit = UnitSymbols.findBySymbol(name)
        val viewModel = payload as SettingsViewModel
        // The save runs in the view model's own scope, so it is tied to the view model's lifetime
        // rather than to the calling composable.
        viewModel.viewModelScope.launch(block = PersistUnitCoroutine(viewModel, unit, null))
    }
}
