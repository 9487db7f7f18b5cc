/*
 * Watches the basic and premium subscription flags together and logs each pair in the given scope.
 */
package app.billing2

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import logcat.logcat

/**
 * Follows both subscription flags together for as long as the repository lives, logging each
 * change, so the flags stay current between readers.
 */
class CombinedStateLambda(
    private val repository: BillingRepositoryImpl,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // combine first emits once both flows have a value, then again on any change to either,
        // paired with the other's latest value.
        combine(repository.purchaseStatusFlow, repository.purchaseFlow) { basic, premium -> basic to premium }
            .collect { (basic, premium) -> scope.logcat { "Renewing subscriptions: basic=$basic premium=$premium" } }
    }
}
