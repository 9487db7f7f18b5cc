/*
 * Wraps a Play Billing client for two subscription products and turns its callbacks into
 * observable state. When a lifecycle owner is created, the connection opens. A successful setup
 * then asks for product details, which land in the two LiveData fields, and for the current
 * subscription purchases. Purchases from that query and from purchase updates both pass through
 * processPurchases. It skips an unchanged list, publishes the purchased entries on purchaseStore
 * and acknowledges each purchased, unacknowledged one on a background coroutine with up to three
 * attempts; onDestroy closes the connection again.
 */
package app.billing

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import android.content.Context
import kotlin.jvm.internal.Ref
import kotlin.math.pow
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import logcat.LogPriority
import logcat.logcat

/**
 * One instance serves as every listener the client needs, so all billing callbacks and the
 * onCreate and onDestroy events of any lifecycle it observes arrive here.
 */
class BillingObserver(
    applicationContext: Context,
) : BillingClientStateListener, PurchasesUpdatedListener, ProductDetailsResponseListener,
    PurchasesResponseListener, DefaultLifecycleObserver {


    /**
     * Runs the publishing and acknowledgement coroutines on Dispatchers.Default; the SupervisorJob
     * keeps one failed child from cancelling the others.
     */
    private val scope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Holds the latest list of purchases in the PURCHASED state; it starts empty and only
     * processPurchases writes it.
     */
    private val purchaseFlow: MutableStateFlow<List<Purchase>> =
        MutableStateFlow(emptyList())
    /**
     * Read-only view of purchaseFlow for collectors outside the class.
     */
    @JvmField val purchaseStore: StateFlow<List<Purchase>> =
        purchaseFlow.asStateFlow()

    companion object {
        // Order matters: index 0 is matched as the basic product in postSubscriptionDetails, and
        // the whole list is sent in each product details query.
        val productIds = listOf(
            "basic_subscription",
            "premium_subscription"
        )
    }

    /**
     * Registered with this object as its PurchasesUpdatedListener, so results of purchase flows
     * come back through onPurchasesUpdated.
     */
    private val billingClient = BillingClient
        .newBuilder(applicationContext)
        .setListener(this)
        .enablePendingPurchases()
        .build()


    /**
     * The message lambda is passed through unevaluated inside logcat's own message lambda.
     */
    private fun logDebug(msg: () -> String): Unit = logcat(LogPriority.DEBUG) { msg() }

    private fun logError(msg: () -> String): Unit = logcat(LogPriority.ERROR) { msg() }

    //TODO we should do something if acknowledgement fails -- currently we are just logging a message
    suspend fun acknowledgePurchase(purchaseToken: String): Boolean {
        // Builds the request once and reuses it on every attempt. The loop runs with
        // backoffMultiplier 1, 2 and 3, so there are at most three calls; true means OK or
        // ITEM_ALREADY_OWNED, and false means no attempt ended with either.
        val acknowledgePurchaseParams = AcknowledgePurchaseParams
            .newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()
        var backoffMultiplier = 1
        while (backoffMultiplier < 4) {
            // The refs let the callback store the result where the code after await can read it;
            // each attempt gets fresh ones.
            val billingResultAck = Ref.ObjectRef<BillingResult>()
            val acknowledgementResponseCode = Ref.IntRef()
            // Placeholder that the callback overwrites before the when reads it, because of the
            // await below.
            acknowledgementResponseCode.element = 500
            // Completed by the callback, so this coroutine suspends until the client answers
            // instead of reading the refs early.
            val answered = CompletableDeferred<Unit>()
            billingClient.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                billingResultAck.element = billingResult
                acknowledgementResponseCode.element = billingResult.responseCode
                answered.complete(Unit)
            }
            // The code below reads the response, so it waits for it
            answered.await()
            when (acknowledgementResponseCode.element) {
                BillingClient.BillingResponseCode.OK -> {
                    logDebug {
                        "Acknowledge success - token: $purchaseToken"
                    }
                    return true
                }

                // An already owned item counts as success, so the caller sees true.
                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                    logDebug {
                        "Token $purchaseToken is already owned."
                    }
                    return true
                }

                in listOf<Int>(
                    BillingClient.BillingResponseCode.ERROR,
                    BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
                ) -> {
                    // The wait is 500 ms times 2^backoffMultiplier: 1000 ms after the first
                    // attempt, 2000 ms after the second and 4000 ms after the third, which then
                    // ends the loop.
                    delay(500 * (2.0.pow(backoffMultiplier).toLong()))
                    // No retry follows the third attempt, so the retry message is only logged for
                    // attempts 1 and 2.
                    if (backoffMultiplier < 3) {
                        logError {
                            ("Retrying(" + backoffMultiplier + ") to acknowledge for token " + purchaseToken
                                    + " - code: " + billingResultAck.element!!.responseCode.toString() + ", message: " + billingResultAck.element!!.debugMessage)
                        }
                    }
                }
                else -> {
                    // For these codes, or any code BillingResults.isTransient accepts, the failure
                    // is logged and backoffMultiplier jumps to 4. The increment below makes it 5
                    // and ends the loop with no delay. Any other code goes on to the next attempt
                    // without waiting.
                    if (acknowledgementResponseCode.element in listOf<Int>(
                            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
                            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
                            BillingClient.BillingResponseCode.DEVELOPER_ERROR,
                        ) || BillingResults.isTransient(billingResponseCode = acknowledgementResponseCode.element)
                    ) {
                        logError {
                            ("Failed to acknowledge for token " + purchaseToken
                                    + " - code: " + billingResultAck.element!!.responseCode.toString()
                                    + ", message: " + billingResultAck.element!!.debugMessage)
                        }
                        backoffMultiplier = 4
                    }
                }
            }
            backoffMultiplier++
        }
        // Reached after three ERROR or SERVICE_DISCONNECTED answers, after an early stop in the
        // else branch, or after three answers of other codes.
        logError {
            "Failed to acknowledge the purchase!"
        }
        return false
    }


    /**
     * Starts the Play purchase screen and hands the client's immediate result back to the caller;
     * the outcome of the purchase itself arrives later through onPurchasesUpdated.
     */
    fun launchPurchaseFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        // A client that is not ready is only logged; the launch is still attempted.
        if (!billingClient.isReady) {
            logDebug { "launchBillingFlow: BillingClient is not ready" }
        }
        val billingResult = billingClient.launchBillingFlow(activity, params)
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        logDebug { "launchBillingFlow: BillingResponse $responseCode $debugMessage" }
        return billingResult
    }

    /**
     * Only an OK setup triggers the queries; any other code is logged and nothing more happens
     * here.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        logDebug { "onBillingSetupFinished: $responseCode $debugMessage" }
        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                logDebug { "querySubscriptionProductDetails" }
                // One SUBS entry per productIds element, so both products are asked for in a
                // single request.
                val queryProductDetailsParamsList = mutableListOf<QueryProductDetailsParams.Product>()
                productIds.forEach { id ->
                    queryProductDetailsParamsList.add(
                        QueryProductDetailsParams.Product
                            .newBuilder()
                            .setProductId(id)
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build()
                    )
                }
                val queryProductDetailsParams = QueryProductDetailsParams
                    .newBuilder()
                    .setProductList(queryProductDetailsParamsList)
                    .build()
                // Both queries are asynchronous: details come back in onProductDetailsResponse and
                // purchases in onQueryPurchasesResponse, in no fixed order.
                billingClient.queryProductDetailsAsync(queryProductDetailsParams, this)
                querySubscriptionPurchases()
            }
        }
    }

    /**
     * On OK, posts the returned details to the LiveData fields; any other code is only logged, so
     * previously posted values stay.
     */
    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetailsResult: MutableList<ProductDetails>,
    ) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        when {
            responseCode == BillingClient.BillingResponseCode.OK -> {
                //check to see if everything is successfully published
                val detailsList: List<ProductDetails>
                val expectedProductDetailsCount = productIds.size
                // An empty result posts nothing and leaves both LiveData fields at their last
                // value.
                if (productDetailsResult.isNullOrEmpty()) {
                    logError {
                        "processProductDetails: Expected $expectedProductDetailsCount, " +
                                "Found null ProductDetails. " +
                                "Check to see if the products you requested are correctly published " +
                                "in the Google Play Console."
                    }
                    detailsList = listOf()
                } else {
                    detailsList = productDetailsResult
                }
                postSubscriptionDetails(detailsList)
                logDebug {
                    "onProductDetailsResponse: OK -> $responseCode $debugMessage"
                }
            }
            // Transient and other failures differ only in the log text; neither one retries.
            BillingResults.isTransient(billingResponseCode = responseCode) -> {
                logError {
                    "onProductDetailsResponse - Unexpected error: $responseCode $debugMessage"
                }
            }
            else -> {
                logError {
                    "onProductDetailsResponse: $responseCode $debugMessage"
                }
            }
        }
    }

    /**
     * Only OK leads to processing. Cancel, already owned and developer error are each logged, and
     * other codes get no log beyond the first one.
     */
    private fun handlePurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?,
    ) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        logDebug { "onPurchasesUpdated: $responseCode $debugMessage" }
        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                if (purchases == null) {
                    logDebug { "onPurchasesUpdated: null purchase list" }
                    // A null list on OK is passed on, and processPurchases then does nothing but
                    // log.
                    processPurchases(null)
                } else {
                    processPurchases(purchases)
                }
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                logDebug { "onPurchasesUpdated: User canceled the purchase" }
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                logDebug { "onPurchasesUpdated: The user already owns this item" }
            }
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                logError {
                    "onPurchasesUpdated: Developer error means that Google Play " +
                            "does not recognize the configuration. If you are just getting started, " +
                            "make sure you have configured the application correctly in the " +
                            "Google Play Console. The product ID must match and the APK you " +
                            "are using must be signed with release keys."
                }
            }
        }
    }

    /**
     * Set with postValue, which may be called from any thread. It stays without a value until an
     * OK details response includes the product.
     */
    val premiumSubscription: MutableLiveData<ProductDetails?> = MutableLiveData()

    val basicSubscription: MutableLiveData<ProductDetails?> = MutableLiveData()

    /**
     * Routes each SUBS detail by product ID: "premium_subscription" goes to premiumSubscription,
     * and productIds[0] ("basic_subscription") goes to basicSubscription. Details with other IDs
     * or types are dropped.
     */
    private fun postSubscriptionDetails(productDetails: List<ProductDetails>) {
        productDetails.forEach { details ->
            when (details.productType) {
                BillingClient.ProductType.SUBS -> {
                    when (details.productId) {
                        "premium_subscription" -> {
                            premiumSubscription.postValue(details)
                        }
                        productIds[0] -> {
                            basicSubscription.postValue(details)
                        }
                    }
                }
            }
        }
    }

    /**
     * Purchase flow results land here and are handled by handlePurchasesUpdated, which passes OK
     * lists to the same processPurchases as query results.
     */
    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        handlePurchasesUpdated(result, purchases)
    }


    private fun processPurchases(purchases: List<Purchase>?) {
        logDebug {
            "processPurchases: ${purchases?.size} purchase(s)"
        }

        if (purchases != null) {
            // Equality with the previous list decides whether anything is done. A repeat of the
            // same list returns early, so neither the flow update nor acknowledgement runs twice
            // for it.
            val isUnchanged = purchases == lastPurchases
            if (!isUnchanged) {
                lastPurchases = purchases
            }
            if (isUnchanged) {
                logDebug {
                    "processPurchases: Purchase list has not changed"
                }
                return
            }
            // Only PURCHASED entries are published, so pending purchases stay out of
            // purchaseStore; the emit happens on the scope, after this method may have returned.
            scope.launch {
                purchaseFlow.emit(
                    purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                )
            }
            // The counters cover all purchases, pending ones included, and only feed the log line
            // below.
            var acknowledgedCounter = 0
            var unacknowledgedCounter = 0

            for (purchase in purchases) {
                if (purchase.isAcknowledged) {
                    acknowledgedCounter++
                } else {
                    unacknowledgedCounter++
                    // Acknowledge the purchase once it has completed
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        // Each acknowledgement runs in its own coroutine, so several can retry at
                        // once and this method returns without waiting for them.
                        scope.launch {
                            acknowledgePurchase(purchase.purchaseToken)
                        }
                    }

                }
            }
            logDebug { "logAcknowledgementStatus: acknowledged=$acknowledgedCounter unacknowledged=$unacknowledgedCounter" }
        }
    }

    /**
     * The previous non-null list seen by processPurchases; it stays null until the first one
     * arrives.
     */
    var lastPurchases: List<Purchase>? = null

    override fun onBillingServiceDisconnected() {
    }

    // Queries the current subscription purchases; the result arrives in onQueryPurchasesResponse.
    fun querySubscriptionPurchases() {
        // If the client is not ready, a connection is started and the query is still sent right
        // away. A successful connection also runs this method again from onBillingSetupFinished.
        if (!billingClient.isReady) {
            logError { "querySubscriptionPurchases: BillingClient is not ready" }
            billingClient.startConnection(this)
        }

        val queryPurchasesParams = QueryPurchasesParams
            .newBuilder()
            .setProductType("subs")
            .build()
        billingClient.queryPurchasesAsync(queryPurchasesParams, this)
    }

    /**
     * Opens the connection when the owner is created; the setup result arrives in
     * onBillingSetupFinished, which starts both queries.
     */
    override fun onCreate(owner: LifecycleOwner) {
        logDebug {
            "ON_CREATE"
        }
        if (!billingClient.isReady) {
            logDebug {
                "BillingClient: Start connection..."
            }
            billingClient.startConnection(this)
        }
    }

    /**
     * Closes the connection only if the client is ready.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        logDebug {
            "ON_DESTROY"
        }
        if (billingClient.isReady) {
            logDebug {
                "BillingClient can only be used once -- closing connection"
            }
            billingClient.endConnection()
        }
    }

    /**
     * Query results go straight to processPurchases, whatever the response code.
     */
    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchasesList: MutableList<Purchase>) {
        processPurchases(purchasesList)
    }

}
