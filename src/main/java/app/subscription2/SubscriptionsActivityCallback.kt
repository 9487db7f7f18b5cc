/*
 * Dispatches one untyped result to one of three activity actions, fixed by the block code given at
 * construction. Each branch casts the result to its own type, so a caller must pair the block code
 * with the matching value type.
 */
package app.subscription2

import android.content.Intent
import android.net.Uri
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.talvarex.dev.caffeinme.ui.subscription.SubscriptionsActivity
import logcat.logcat
import kotlin.jvm.internal.Lambda

/**
 * block picks the action: 0 launches the billing flow it is given, 1 opens the store subscriptions page,
 * anything else starts a purchase.
 */
internal class SubscriptionsActivityCallback(
    private val activity: SubscriptionsActivity,
    private val block: Int,
) : Lambda<Unit>(1), (Any?) -> Unit {

    override fun invoke(result: Any?) {
        when (block) {
            // The params are nullable here, so a null result is ignored without launching
            // anything.
            0 -> {
                (result as BillingFlowParams?)?.let {
                    activity.billingClientLifecycle.launchPurchaseFlow(activity, it)
                }
            }

            1 -> {
                val sku = result as String?
                activity.logcat { "Viewing subscriptions on the Google Play Store" }

                // A null product id opens the general subscriptions page; otherwise the product id
                // and then the activity's package name fill the two query placeholders, in that
                // order.
                val url = if (sku == null) {
                    "https://play.google.com/store/account/subscriptions"
                } else {
                    "https://play.google.com/store/account/subscriptions?product=%s&package=%s".format(
                        sku, activity.packageName
                    )
                }
                Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(url)
                    activity.startActivity(this)
                }
            }

            else -> {
                // A non-null cast: a null result throws NullPointerException, and any other type
                // throws ClassCastException.
                val productDetails = result as ProductDetails
                activity.uiStateViewModel.value.purchase(productDetails.productId)
            }
        }
    }
}
