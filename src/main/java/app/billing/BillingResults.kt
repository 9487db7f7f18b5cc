/*
 * Sorts Play Billing response codes into retryable failures and everything else.
 */
package app.billing

import com.android.billingclient.api.BillingClient.BillingResponseCode

/**
 * isTransient gives false for any code outside the four, OK included.
 */
object BillingResults {
    /** Response codes of failures that may pass if the request is made again later. */
    fun isTransient(billingResponseCode: Int): Boolean = billingResponseCode in listOf(
        BillingResponseCode.SERVICE_DISCONNECTED,
        BillingResponseCode.SERVICE_UNAVAILABLE,
        BillingResponseCode.NETWORK_ERROR,
        BillingResponseCode.ERROR,
    )
}
