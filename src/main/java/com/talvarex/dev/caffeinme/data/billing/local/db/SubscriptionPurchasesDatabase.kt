/*
 * Room database holding the subscription_purchases table built from SubscriptionStatus; Room
 * generates this class and the SubscriptionPurchaseDao it returns.
 */
package com.talvarex.dev.caffeinme.data.billing.local.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.talvarex.dev.caffeinme.data.billing.subscriptions.SubscriptionStatus
import storage.SubscriptionPurchaseDao

@Database(
    entities = arrayOf(
        SubscriptionStatus::class
    ), version = 1
)
abstract class SubscriptionPurchasesDatabase: RoomDatabase() {

    abstract fun purchasesDao(): SubscriptionPurchaseDao
}
