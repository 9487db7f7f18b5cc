/*
 * Prepares Google Play subscription purchases for the basic and premium products. It reads
 * purchases, product details and subscription statuses from the repository's client and flows.
 * purchase checks ownership, then picks an offer with filterBasicYearlyOffers and
 * selectOfferToken, and launchBillingFlow posts the resulting BillingFlowParams for the UI to
 * launch. The UI also gets the held tier as subscriptionState and as a one-off event for opening
 * Google Play's subscription page.
 */
package app.subscription

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import app.billing2.BillingRepositoryImpl
import app.support.Helpers
import app.util.SingleLiveEvent
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

class SubscriptionsViewModel(repository: BillingRepository) :
    ViewModel() {

    /**
     * The constructor argument must be a BillingRepositoryImpl, or this cast throws when the
     * ViewModel is built.
     */
    private var billingRepository = repository as BillingRepositoryImpl
    /**
     * Flow of the user's purchases.
     */
    val purchases: StateFlow<List<Purchase>> =
        billingRepository.client.purchaseStore
    /**
     * Both product details are LiveData on the client, and the matching flows below are built from
     * them with asFlow.
     */
    private val _premiumProductDetails = billingRepository.client.premiumSubscription
    private val _basicProductDetails = billingRepository.client.basicSubscription
    val premiumFlow = _premiumProductDetails.asFlow()
    val basicFlow = _basicProductDetails.asFlow()
    /**
     * Flow of the user's subscription statuses.
     */
    val subscriptionStatuses =billingRepository.subscriptionsFlow
    /**
     * LiveData to notify the UI of the billing flow parameters to launch.
     */
    val billingFlowResult = SingleLiveEvent<BillingFlowParams>()
    /**
     * Carries the product id of the held subscription, posted by openSubscriptionPageOnGooglePlay.
     */
    val subscriptionUpdateResult = SingleLiveEvent<String>()
    companion object {
        // Keeps only offers tagged "basicyearly" and falls back to the whole input when none has
        // that tag. For example, [A tagged basicyearly, B] gives [A], while [B] gives [B]. It is
        // applied to premium offers too.
        fun filterBasicYearlyOffers(offerDetails: ArrayList<ProductDetails.SubscriptionOfferDetails>): List<ProductDetails.SubscriptionOfferDetails> {
            val result = offerDetails.filterTo(emptyList<ProductDetails.SubscriptionOfferDetails>().toMutableList()) { it.offerTags.contains("basicyearly") }
            return if (result.isNotEmpty()) result else offerDetails
        }


        // Scans every pricing phase of every offer and returns the token of the offer owning the
        // lowest non-negative priceAmountMicros. Ties keep the earlier offer. With offer X having
        // phases 0 and 9990000 and offer Y having 4990000, X wins through its 0 phase. An empty
        // list, or one with only negative prices, returns "".
        fun selectOfferToken(offerDetails: List<ProductDetails.SubscriptionOfferDetails>): String {
            var selectedOfferToken = ""
            var lowestPrice = Long.MAX_VALUE
            if (offerDetails.isNotEmpty()) {
                for (offer in offerDetails) {
                    for (pricingPhase in offer.pricingPhases.pricingPhaseList) {
                        val price = pricingPhase.priceAmountMicros
                        if (price >= 0 && price < lowestPrice) {
                            lowestPrice = price
                            selectedOfferToken = offer.offerToken
                        }
                    }
                }
            }
            return selectedOfferToken
        }

    }
    fun purchase(product: String) {
        // False when the statuses value is null or has no entry for this product.
        val owned =subscriptionStatuses.value?.firstOrNull { it.product == product } != null
        val purchase= Helpers.hasPurchase(product, purchases.value)
        // This is true in every case except one: the server status lists the product but no local
        // purchase holds it. Only that case falls through to the warning.
        if (purchase && owned ||(purchase && !owned) ||(!purchase && !owned)){
            // Both product details must be loaded, even when only one product is being bought.
            // Otherwise the method returns without posting anything.
            val basicProduct =_basicProductDetails.value ?: return
            val basicPlans = basicProduct.subscriptionOfferDetails?.let { filterBasicYearlyOffers(it as ArrayList<ProductDetails.SubscriptionOfferDetails>) }
            val premiumProduct =_premiumProductDetails.value ?: return
            val premiumPlans = premiumProduct.subscriptionOfferDetails?.let { filterBasicYearlyOffers(it as ArrayList<ProductDetails.SubscriptionOfferDetails>) }
            // Product ids other than these two fall through without launching anything.
            when(product){
                "basic_subscription" -> {
                    launchBillingFlow(basicPlans?.let { selectOfferToken(it) }.toString(),basicProduct)
                }
                "premium_subscription"->{
                    launchBillingFlow(premiumPlans?.let { selectOfferToken(it) }.toString(),premiumProduct)
                }
            }

        }else {
            // Warn user purchase could be provided by another Google Account.
            Log.w(
                "Billing",
                "WHOA! The server says that the user already owns this item: ${product}. This could be from another Google account. You should warn the user that they are trying to buy something from Google Play that they might already have access to from another purchase, possibly from a different Google account on another device." +
                    "\nYou can choose to block this purchase." +
                    "\nIf you are able to cancel the existing subscription on the server, you should allow the user to subscribe with Google Play, and then cancel the subscription after this new subscription is complete. This will allow the user to seamlessly transition their payment method from an existing payment method to this Google Play account."
            )
        }

     }
    fun launchBillingFlow(selectedOfferToken: String,productDetails: ProductDetails) {
        // Counts the purchases holding either subscription product.
        val size = purchases.value.count { purchase ->
            purchase.products.contains("basic_subscription") || purchase.products.contains("premium_subscription")
        }
        // With more than one such purchase, no billing flow is posted.
        if (size>1){ return }
        val previousActiveSubscription= purchases.value.filter { purchase ->
            purchase.products.contains("basic_subscription") || purchase.products.contains("premium_subscription")
        }
        val oldToken = previousActiveSubscription.firstOrNull {
            it.purchaseToken.isNotEmpty()
        }?.purchaseToken
        // One ProductDetailsParams carries the chosen offer token for the single product.
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                // To get an offer token, call ProductDetails.getSubscriptionOfferDetails()
                // for a list of offers that are available to the user
                .setOfferToken(selectedOfferToken)
                .build()
        )
        // postValue hands the params over asynchronously, so this may be called off the main
        // thread.
        BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build().also { billingFlowResult.postValue(it) }

    }

    /**
     * Asks the activity to open Google Play's page for the subscription held, premium first; with
     * neither held nothing is posted.
     */
    fun openSubscriptionPageOnGooglePlay() {
        // Posts only when a subscription is held, so the event never carries null.
        heldSubscription(purchases.value)?.let(subscriptionUpdateResult::postValue)
    }

    /** The subscription held, null when none: premium first, as Google Play's page for it opens. */
    val subscriptionState = purchases.map(::heldSubscription)

    /**
     * Returns the first product id in this order that Helpers.hasPurchase finds in the list, which
     * puts premium ahead of basic.
     */
    private fun heldSubscription(purchases: List<Purchase>) =
        listOf("premium_subscription", "basic_subscription").firstOrNull { Helpers.hasPurchase(it, purchases) }
}
