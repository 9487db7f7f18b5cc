/*
 * Holds subscription state: two nullable renewal flags defaulting to false, plus optional
 * purchases.
 */
package com.talvarex.dev.caffeinme.ui.billing

import com.android.billingclient.api.Purchase

data class SubscriptionsUiState(val hasRenewableBasic : Boolean ? = false, val hasRenewablePremium : Boolean ? = false, val purchases : List<Purchase>? =null)
