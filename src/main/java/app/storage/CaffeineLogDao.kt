/*
 * Holds the database and three write adapters for the caffeinelog table, offers a flow of its
 * earliest row, and converts DrinkType constants to and from their name strings. The constructor
 * sets db first and then builds every adapter from the same database. The insert and update
 * adapters also receive this DAO. The companion's two converters are inverses of each other and
 * must list the same constants in both directions.
 */
package app.storage

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.caffeine.database.DrinkDeletionAdapter
import app.caffeine.database.DrinkInsertionAdapter
import app.caffeine.database.DrinkLogUpdateAdapter
import com.talvarex.dev.caffeinme.data.drink.DrinksDatabase_Impl
import com.talvarex.dev.caffeinme.domain.drink.DrinkType
import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog
import kotlinx.coroutines.flow.Flow

/**
 * Room DAO for CaffeineLog: the database, with the insert, delete and update adapters of its
 * caffeinelog table.
 */
class CaffeineLogDao {
    @JvmField
    var deletionAdapter: Any? = null

    @JvmField
    var db: Any? = null

    @JvmField
    var updateAdapter: Any? = null

    @JvmField
    var insertionAdapter: Any? = null

    constructor(database: DrinksDatabase_Impl) {
        db = database
        insertionAdapter = DrinkInsertionAdapter(this, database, 1)
        deletionAdapter = DrinkDeletionAdapter(database, 1)
        updateAdapter = DrinkLogUpdateAdapter(this, database, 1)
    }

    /**
     * Casts db back on every read, so it relies on db still holding a DrinksDatabase_Impl;
     * earliestLog goes through it.
     */
    val database: DrinksDatabase_Impl
        get() = db as DrinksDatabase_Impl

    /**
     * createFlow with inTransaction false runs the query, then runs it again each time Room marks
     * caffeinelog as changed, so the flow emits after every committed write to that table. acquire
     * takes the SQL and its count of bind arguments, zero here. Ascending order with LIMIT 1
     * selects the row with the smallest timestamp.
     */
    @Suppress("UNCHECKED_CAST")
    fun earliestLog(): Flow<CaffeineLog?> = CoroutinesRoom.createFlow(database, false, arrayOf("caffeinelog"),
        CaffeineLogQuery(this, RoomSQLiteQuery.acquire("SELECT * FROM caffeinelog ORDER BY timestamp ASC LIMIT 1", 0), 2)) as Flow<CaffeineLog?>

    companion object {
        // Each constant is written as exactly its enum name; for example, DrinkType.V_60 becomes
        // "V_60". A constant with no branch reaches else and throws IllegalArgumentException, so a
        // new DrinkType needs a branch here and a matching one in fromStorageName.
        @JvmStatic
        fun toStorageName(instance: CaffeineLogDao, type: DrinkType): String {
            return when (type) {
                DrinkType.SMALL_CUP_OF_COFFEE -> "SMALL_CUP_OF_COFFEE"
                DrinkType.SMALL_CUP_OF_TEA_BLACK -> "SMALL_CUP_OF_TEA_BLACK"
                DrinkType.SMALL_CUP_OF_TEA_GREEN -> "SMALL_CUP_OF_TEA_GREEN"
                DrinkType.CARDBOARD_CUP -> "CARDBOARD_CUP"
                DrinkType.CARDBOARD_CUP_WITH_STRAW -> "CARDBOARD_CUP_WITH_STRAW"
                DrinkType.COLD_BREW_CUP -> "COLD_BREW_CUP"
                DrinkType.COLD_BREW_CUP_WITH_STRAW -> "COLD_BREW_CUP_WITH_STRAW"
                DrinkType.JUICE_CAN -> "JUICE_CAN"
                DrinkType.ENERGIZER_CAN -> "ENERGIZER_CAN"
                DrinkType.CAPSULE -> "CAPSULE"
                DrinkType.GLASS -> "GLASS"
                DrinkType.V_60 -> "V_60"
                DrinkType.FRENCH_PRESS -> "FRENCH_PRESS"
                DrinkType.HOT_CHOCOLATE -> "HOT_CHOCOLATE"
                DrinkType.MOCHA_POT -> "MOCHA_POT"
                DrinkType.COKE_CAN -> "COKE_CAN"
                DrinkType.PEPSI_CAN -> "PEPSI_CAN"
                DrinkType.MONSTER_CAN -> "MONSTER_CAN"
                DrinkType.REDBULL_CAN -> "REDBULL_CAN"
                DrinkType.MC_DONALDS -> "MC_DONALDS"
                DrinkType.USER_DEFINED -> "USER_DEFINED"
                else -> throw IllegalArgumentException(
                    "Can't convert enum to string, unknown enum value: " + type
                )
            }
        }

        // Matching is exact and case-sensitive: "V_60" gives DrinkType.V_60, but "v_60" or any
        // unlisted text throws IllegalArgumentException naming the value. Every string here must
        // equal what toStorageName writes, or values it stored can no longer be read back.
        @JvmStatic
        fun fromStorageName(instance: CaffeineLogDao, value: String): DrinkType {
            return when (value) {
                "FRENCH_PRESS" -> DrinkType.FRENCH_PRESS
                "COLD_BREW_CUP_WITH_STRAW" -> DrinkType.COLD_BREW_CUP_WITH_STRAW
                "HOT_CHOCOLATE" -> DrinkType.HOT_CHOCOLATE
                "REDBULL_CAN" -> DrinkType.REDBULL_CAN
                "ENERGIZER_CAN" -> DrinkType.ENERGIZER_CAN
                "MONSTER_CAN" -> DrinkType.MONSTER_CAN
                "JUICE_CAN" -> DrinkType.JUICE_CAN
                "MOCHA_POT" -> DrinkType.MOCHA_POT
                "SMALL_CUP_OF_TEA_BLACK" -> DrinkType.SMALL_CUP_OF_TEA_BLACK
                "SMALL_CUP_OF_TEA_GREEN" -> DrinkType.SMALL_CUP_OF_TEA_GREEN
                "V_60" -> DrinkType.V_60
                "GLASS" -> DrinkType.GLASS
                "COKE_CAN" -> DrinkType.COKE_CAN
                "COLD_BREW_CUP" -> DrinkType.COLD_BREW_CUP
                "SMALL_CUP_OF_COFFEE" -> DrinkType.SMALL_CUP_OF_COFFEE
                "CARDBOARD_CUP" -> DrinkType.CARDBOARD_CUP
                "USER_DEFINED" -> DrinkType.USER_DEFINED
                "CAPSULE" -> DrinkType.CAPSULE
                "CARDBOARD_CUP_WITH_STRAW" -> DrinkType.CARDBOARD_CUP_WITH_STRAW
                "MC_DONALDS" -> DrinkType.MC_DONALDS
                "PEPSI_CAN" -> DrinkType.PEPSI_CAN
                else -> throw IllegalArgumentException(
                    "Can't convert value to enum, unknown value: " + value
                )
            }
        }
    }
}
