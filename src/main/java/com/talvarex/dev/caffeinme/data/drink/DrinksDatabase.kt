package com.talvarex.dev.caffeinme.data.drink

import app.caffeine.database.RequestBuilder
import app.storage.BundleStore
import app.storage.CallDispatcher
import androidx.room.RoomDatabase

/**
 * Room generates the concrete subclass, including the implementations of these three abstract
 * accessors.
 */
abstract class DrinksDatabase : RoomDatabase() {

    abstract fun drinkDao(): BundleStore

    abstract fun brandDao(): RequestBuilder

    abstract fun consumptionDao(): CallDispatcher

    fun caffeineLogDao(): BundleStore = drinkDao()

    fun servingSizeDao(): CallDispatcher = consumptionDao()

}
