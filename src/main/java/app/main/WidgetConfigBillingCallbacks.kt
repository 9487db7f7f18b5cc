/*
 * Routes the two billing requests of the widget configuration screens to a callback built for
 * whichever activity is showing. A purchase carries BillingFlowParams and an update carries a
 * String; either is handed on as the callback's single argument. The callback is built from the
 * activity and a kind alone.
 */
package app.main

import app.billing.BillingObserver
import app.subscription.SubscriptionsViewModel
import app.widget.caffeine.ConfigCallbackLambda
import com.android.billingclient.api.BillingFlowParams
import com.talvarex.dev.caffeinme.widget.drinks.small.DrinksSmallWidgetConfigurationActivity
import com.talvarex.dev.caffeinme.widget.small.CaffeineIntakeTodayWidgetConfigActivity
import kotlinx.coroutines.CoroutineScope
import widget.drinks.small.WidgetActivityCallback

/** What the widget configuration activities do with the billing events their view model posts. */
object WidgetConfigBillingCallbacks {
    /** Starts the purchase flow the view model asks for. */
    fun onSubscriptionPurchase(
        scope: CoroutineScope,
        billingLifecycle: BillingObserver,
        purchaseResult: BillingFlowParams,
        viewModel: SubscriptionsViewModel,
        activity: BaseActivity,
    ) = callback(activity, 0)(purchaseResult)

    /** Opens Google Play's page of the subscription held. */
    fun onSubscriptionUpdate(
        scope: CoroutineScope,
        billingLifecycle: BillingObserver,
        purchaseResult: String,
        viewModel: SubscriptionsViewModel,
        activity: BaseActivity,
    ) = callback(activity, 1)(purchaseResult)

    /** Each activity's own callback: kind 0 launches the billing flow, 1 opens the store page. */
    private fun callback(activity: BaseActivity, kind: Int): (Any?) -> Unit {
        // This type check must come first, because every other activity falls through to the cast
        // below.
        if (activity is DrinksSmallWidgetConfigurationActivity) return WidgetActivityCallback(kind, activity)
        // Any activity that is neither type makes this cast throw ClassCastException. A new
        // callback object is built on every call.
        return ConfigCallbackLambda(activity as CaffeineIntakeTodayWidgetConfigActivity, kind)
    }
}
