/*
 * Holds the drinks database with its insert, delete and update adapters, and turns DrinkType into
 * its string form and back. The constructor sets the database first and then builds the adapters,
 * handing this DAO to the insertion and update ones. The companion's static functions take a DAO
 * and forward to its instance converters, so both paths give the same result.
 */
package app.caffeine.database

import com.talvarex.dev.caffeinme.data.drink.DrinksDatabase_Impl
import com.talvarex.dev.caffeinme.domain.drink.DrinkType


class DrinkDao {

    /**
     * Set once in the constructor; the database getter casts it back, so storing anything else
     * here makes that getter throw.
     */
    @JvmField
    var db: Any? = null
    @JvmField
    var insertionAdapter: Any? = null
    @JvmField
    var deletionAdapter: Any? = null
    @JvmField
    var updateAdapter: Any? = null

    /**
     * Every field stays typed as Any?, so each use casts it back to the type it expects.
     */
    constructor(database: DrinksDatabase_Impl) {
        db = database
        // The insertion and update adapters receive this DAO while its constructor is still
        // running.
        insertionAdapter = DrinkInsertionAdapter(this, database, 0)
        deletionAdapter = DrinkDeletionAdapter(database, 0)
        updateAdapter = DrinkLogUpdateAdapter(this, database, 0)
    }

    /**
     * A cast of null to this non-null type throws, so db must hold the database before this is
     * read.
     */
    val database: DrinksDatabase_Impl
        get() = db as DrinksDatabase_Impl

    /**
     * Output strings equal the enum names, so drinkTypeFromString reverses this exactly.
     */
    fun drinkTypeToString(t: DrinkType): String {
        // For example, DrinkType.V_60 gives "V_60". The else branch is reached only by a constant
        // missing from this list, which then throws.
        return when (t) {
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
            else -> throw IllegalArgumentException("Can't convert enum to string, unknown enum value: $t")
        }
    }

    /**
     * Matching is exact and case-sensitive; any other string throws IllegalArgumentException.
     */
    fun drinkTypeFromString(key: String): DrinkType {
        // For example, "V_60" gives DrinkType.V_60, while "v_60" or "V_60 " throws. A new
        // DrinkType needs a branch here and in drinkTypeToString, or its string can no longer be
        // read back.
        return when (key) {
            "SMALL_CUP_OF_COFFEE" -> (DrinkType.SMALL_CUP_OF_COFFEE)
            "SMALL_CUP_OF_TEA_BLACK" -> (DrinkType.SMALL_CUP_OF_TEA_BLACK)
            "SMALL_CUP_OF_TEA_GREEN" -> (DrinkType.SMALL_CUP_OF_TEA_GREEN)
            "CARDBOARD_CUP" -> (DrinkType.CARDBOARD_CUP)
            "CARDBOARD_CUP_WITH_STRAW" -> (DrinkType.CARDBOARD_CUP_WITH_STRAW)
            "COLD_BREW_CUP" -> (DrinkType.COLD_BREW_CUP)
            "COLD_BREW_CUP_WITH_STRAW" -> (DrinkType.COLD_BREW_CUP_WITH_STRAW)
            "JUICE_CAN" -> (DrinkType.JUICE_CAN)
            "ENERGIZER_CAN" -> (DrinkType.ENERGIZER_CAN)
            "CAPSULE" -> (DrinkType.CAPSULE)
            "GLASS" -> (DrinkType.GLASS)
            "V_60" -> (DrinkType.V_60)
            "FRENCH_PRESS" -> (DrinkType.FRENCH_PRESS)
            "HOT_CHOCOLATE" -> (DrinkType.HOT_CHOCOLATE)
            "MOCHA_POT" -> (DrinkType.MOCHA_POT)
            "COKE_CAN" -> (DrinkType.COKE_CAN)
            "PEPSI_CAN" -> (DrinkType.PEPSI_CAN)
            "MONSTER_CAN" -> (DrinkType.MONSTER_CAN)
            "REDBULL_CAN" -> (DrinkType.REDBULL_CAN)
            "MC_DONALDS" -> (DrinkType.MC_DONALDS)
            "USER_DEFINED" -> (DrinkType.USER_DEFINED)
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $key")
        }
    }

    companion object {
        @JvmStatic
        fun drinkTypeToString(dao: DrinkDao, t: DrinkType): String = dao.drinkTypeToString(t)

        @JvmStatic
        fun drinkTypeFromString(dao: DrinkDao, key: String): DrinkType = dao.drinkTypeFromString(key)
    }
}
