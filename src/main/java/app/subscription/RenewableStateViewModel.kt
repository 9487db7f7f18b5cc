/*
 * Works out which single subscription tier renews and exposes it as two state flows. Purchase
 * status and purchases are combined through CombinedUiStateTransform, and each new combined state
 * sets both outputs from the init collector. The repository must be a BillingRepositoryImpl, since
 * it is cast to that class.
 */
package app.subscription

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing2.BillingRepositoryImpl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class RenewableStateViewModel(private val repository: BillingRepository ) : ViewModel() {
    // Outputs
    val renewableState = MutableStateFlow(RenewableState.UNKNOWN)
    val basicRenewable = MutableStateFlow(false)

    /**
     * Emits again whenever either source flow emits, so the outputs follow both the purchase
     * status and the purchases.
     */
    val combinedUiState = (repository as BillingRepositoryImpl).purchaseStatusFlow.combine( repository.purchaseFlow,CombinedUiStateTransform())

    init {
        viewModelScope.launch {

            combinedUiState.collectLatest { state ->

                val renewable = when    {
                    state.hasRenewableBasic == true && state.hasRenewablePremium == false -> RenewableState.BASIC_RENEWABLE
                    state.hasRenewablePremium== true && state.hasRenewableBasic ==false -> RenewableState.PREMIUM_RENEWABLE
                    else -> RenewableState.NONE
                }
                renewableState.value = renewable
                // True only for BASIC_RENEWABLE, so PREMIUM_RENEWABLE and NONE both give false.
                basicRenewable.value = renewable== RenewableState.BASIC_RENEWABLE
            }

        }
    }
    fun refresh() {
        // Runs in viewModelScope, so a pending refresh is cancelled when the ViewModel is cleared.
        viewModelScope.launch {repository.refreshCoroutine() }
    }

    /** The paywall's "restore" link: reads the purchases again. */
    fun manualRefresh() = refresh()
}
