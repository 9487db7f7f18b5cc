/*
 * Room callback that only forwards create, open and destructive-migration events to the
 * RoomDatabase.Callback superclass.
 */
package app.caffeine.database

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

class FallbackDatabaseCallback : RoomDatabase.Callback() {

    override fun onCreate(db: SupportSQLiteDatabase) {
        super.onCreate(db)
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
        super.onOpen(db)
    }

    /**
     * Runs after the tables are dropped; no rows are restored here.
     */
    override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
        super.onDestructiveMigration(db)
    }
}
