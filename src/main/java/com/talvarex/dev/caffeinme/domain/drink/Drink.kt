/*
 * Holds one drink's caffeine, serving, type, brand and flags.
 */
package com.talvarex.dev.caffeinme.domain.drink

data class Drink(

    val id: Int,

    val name: String,

    val description: String?,

    var caffeine: Int,

    val servingSize: Int,

    val drinkType: DrinkType,

    val isUserDefined: Boolean = false,

    val isPremium: Boolean = false,

    val isFavourite: Boolean = false,

    val brand: DrinkBrand
) {

    /**
     * Derived from the data-class hashCode over all constructor fields, so changing caffeine
     * changes it.
     */
    val uniqueId: Int
        get() = this.hashCode()

    companion object {
        // Placeholder drink with zero ids and empty text.
        val EMPTY =
            Drink(
                0, "", "", 0, 0,
                DrinkType.SMALL_CUP_OF_COFFEE, false, false, false, DrinkBrand(0, "", null)
            )
    }
}
