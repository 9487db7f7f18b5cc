package com.talvarex.dev.caffeinme.data.drink

import app.caffeine.database.RequestBuilder
import app.storage.CaffeineLogDao
import app.storage.ServingSizeDao
import androidx.room.RoomDatabase

/**
 * Room generates the concrete subclass, including the implementations of these three abstract
 * accessors.
 */
abstract class DrinksDatabase : RoomDatabase() {

    abstract fun drinkDao(): CaffeineLogDao

    abstract fun brandDao(): RequestBuilder

    abstract fun consumptionDao(): ServingSizeDao

    fun caffeineLogDao(): CaffeineLogDao = drinkDao()

    fun servingSizeDao(): ServingSizeDao = consumptionDao()

}
