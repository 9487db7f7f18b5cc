/*
 * Turns the two renewal flags into one SubscriptionsUiState, as a suspend function object that
 * fits wherever a two-argument suspend transform is expected.
 */
package app.subscription

import com.talvarex.dev.caffeinme.ui.billing.SubscriptionsUiState

/**
 * Joins the repository's two flags, in the order they are combined: the renewing basic
 * subscription, then the renewing premium one.
 */
class CombinedUiStateTransform : suspend (Boolean, Boolean) -> SubscriptionsUiState {
    override suspend fun invoke(basic: Boolean, premium: Boolean) =
        SubscriptionsUiState(hasRenewableBasic = basic, hasRenewablePremium = premium)
}
