/*
 * Room entity mapping one subscription's state to a row of subscription_purchases; every field is
 * mutable with a default, giving Room a no-argument constructor.
 */
package com.talvarex.dev.caffeinme.data.billing.subscriptions

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * primaryKey defaults to 0, so instances built without setting it share one key.
 */
@Entity(tableName = "subscription_purchases")
data class SubscriptionStatus (
    @PrimaryKey
    var primaryKey:Int = 0,
    var subscriptionStatusJson: String? = null,
    var subAlreadyOwned: Boolean = false,
    var isLocalPurchase: Boolean = false,
    var product: String? = null,
    var purchaseToken: String? = null,
    var isEntitlementActive: Boolean = false,
    var willRenew: Boolean = false,
    var activeUntilMillisec: Long = 0L,
    var isGracePeriod: Boolean = false,
    var isAccountHold: Boolean = false,
    var isPaused: Boolean = false,
    var isAcknowledged: Boolean = false,
    var autoResumeTimeMillis: Long = 0L
) {
    companion object
}
