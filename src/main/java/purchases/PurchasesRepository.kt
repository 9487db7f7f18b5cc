/*
 * Exposes purchase state as two StateFlows, which always hold a current value, plus refresh() for
 * plain callers and refreshCoroutine() for suspending ones.
 */
package purchases

import kotlinx.coroutines.flow.StateFlow

/**
 * The subscription purchases as the paywall, the view models and the backup worker read them.
 */
interface PurchasesRepository {
    /** True while a renewing basic subscription is owned. */
    val purchaseStatusFlow: StateFlow<Boolean>

    /** True while a renewing premium subscription is owned. */
    val purchaseFlow: StateFlow<Boolean>

    /** Asks Play for the current purchases; the flows above follow the answer. */
    fun refresh()

    suspend fun refreshCoroutine()
}
