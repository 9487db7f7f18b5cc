package app.widget.caffeine

import android.content.Intent
import android.net.Uri
import com.android.billingclient.api.BillingFlowParams
import com.talvarex.dev.caffeinme.widget.small.CaffeineIntakeTodayWidgetConfigActivity
import logcat.logcat

/**
 * Callbacks of [CaffeineIntakeTodayWidgetConfigActivity]: mode 0 starts the purchase of a product,
 * any other mode opens the subscriptions page of the Google Play Store.
 */
class ConfigCallbackLambda(
    private val activity: CaffeineIntakeTodayWidgetConfigActivity,
    private val mode: Int
) : (Any?) -> Unit {
    /**
     * The value's type depends on mode: a BillingFlowParams (or null) for 0, or a SKU string (or null)
     * otherwise. Any other type fails the cast.
     */
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val product = value as BillingFlowParams?
                if (product != null) {
                    activity.billingClientLifecycle.launchPurchaseFlow(activity, product)
                }
            }
            else -> {
                val sku = value as String?
                activity.logcat { "Viewing subscriptions on the Google Play Store" }
                // A null SKU defaults to the Google Play Subscription Center.
                val url = if (sku == null) {
                    "https://play.google.com/store/account/subscriptions"
                } else {
                    // With a SKU, the link names both the product and this app's package.
                    String.format(
                        "https://play.google.com/store/account/subscriptions?product=%s&package=%s",
                        sku,
                        activity.packageName
                    )
                }
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                activity.startActivity(intent)
            }
        }
    }
}
