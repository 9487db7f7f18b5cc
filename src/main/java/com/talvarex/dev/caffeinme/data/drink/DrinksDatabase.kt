package com.talvarex.dev.caffeinme.data.drink

import app.caffeine.database.DrinkDao
import app.storage.CaffeineLogDao
import app.storage.ServingSizeDao
import androidx.room.RoomDatabase

/**
 * DrinksDatabase_Impl, which Room loads by name, is the concrete subclass and implements these
 * three abstract accessors.
 */
abstract class DrinksDatabase : RoomDatabase() {

    abstract fun caffeineLogDao(): CaffeineLogDao

    abstract fun drinkDao(): DrinkDao

    abstract fun servingSizeDao(): ServingSizeDao

}
