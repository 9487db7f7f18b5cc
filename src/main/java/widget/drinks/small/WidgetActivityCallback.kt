/*
 * Implements a one-argument function so that a DrinksSmallWidgetConfigurationActivity can hand one
 * object to code that expects a plain callback. The argument's expected type depends on kind and
 * is cast at call time.
 */
package widget.drinks.small

import android.content.Intent
import android.net.Uri
import com.android.billingclient.api.BillingFlowParams
import com.talvarex.dev.caffeinme.widget.drinks.small.DrinksSmallWidgetConfigurationActivity
import logcat.logcat

// Kind 0 launches a billing flow; any other kind opens the Play Store subscriptions page.
internal class WidgetActivityCallback(
    private val kind: Int,
    private val activity: DrinksSmallWidgetConfigurationActivity
) : (Any?) -> Unit {

    override fun invoke(argument: Any?) {
        if (kind != 0) {
            val plan = argument as String?
            activity.logcat { "Viewing subscriptions on the Google Play Store" }
            // A null plan opens the general subscriptions page. Otherwise the plan and this app's
            // package name are inserted as query parameters to target that one subscription.
            val url = if (plan == null) {
                "https://play.google.com/store/account/subscriptions"
            } else {
                String.format(
                    "https://play.google.com/store/account/subscriptions?product=%s&package=%s",
                    plan, activity.packageName
                )
            }
            activity.startActivity(Intent("android.intent.action.VIEW").apply {
                data = Uri.parse(url)
            })
        } else {
            (argument as BillingFlowParams?)?.let { billingFlowParams ->
                activity.billingClientLifecycle.launchPurchaseFlow(activity, billingFlowParams)
            }
        }
    }
}
