/*
 * Lists the fixed drink kinds and maps each one to a display colour and a drawable icon. Both
 * properties are computed on every read by a when over the constant, so the enum holds no state.
 * Several kinds share one colour, so a colour cannot identify a kind.
 */
package com.talvarex.dev.caffeinme.domain.drink

import androidx.compose.ui.graphics.Color
import com.talvarex.dev.caffeinme.R

enum class DrinkType {
    SMALL_CUP_OF_COFFEE,
    SMALL_CUP_OF_TEA_BLACK,
    SMALL_CUP_OF_TEA_GREEN,
    CARDBOARD_CUP,
    CARDBOARD_CUP_WITH_STRAW,
    COLD_BREW_CUP,
    COLD_BREW_CUP_WITH_STRAW,
    JUICE_CAN,
    ENERGIZER_CAN,
    CAPSULE,
    GLASS,
    V_60,
    FRENCH_PRESS,
    HOT_CHOCOLATE,
    MOCHA_POT,
    COKE_CAN,
    PEPSI_CAN,
    MONSTER_CAN,
    REDBULL_CAN,
    MC_DONALDS,
    USER_DEFINED;

    /**
     * This when has no else branch, so adding a constant fails to compile until it is given a
     * colour here. Every value starts with alpha 0xFF, so each colour is fully opaque.
     */
    val drinkColor: Color
        get() = when (this) {
            V_60 -> Color(0xFF003863)
            MOCHA_POT -> Color(0xFF4A732A)
            SMALL_CUP_OF_COFFEE -> Color(0xFF00767A)
            COLD_BREW_CUP -> Color(0xFFD3CC64)
            // Same colour as COLD_BREW_CUP and SMALL_CUP_OF_TEA_BLACK.
            COLD_BREW_CUP_WITH_STRAW -> Color(0xFFD3CC64)
            SMALL_CUP_OF_TEA_GREEN -> Color(0xFFF6844E)
            SMALL_CUP_OF_TEA_BLACK -> Color(0xFFD3CC64)
            CARDBOARD_CUP -> Color(0xFF93979A)
            CARDBOARD_CUP_WITH_STRAW -> Color(0xFFA40C32)
            FRENCH_PRESS -> Color(0xFFA40C32)
            HOT_CHOCOLATE -> Color(0xFF4A732A)
            JUICE_CAN -> Color(0xFF00767A)
            USER_DEFINED -> Color(0xFF24566D)
            CAPSULE -> Color(0xFFA40C32)
            GLASS -> Color(0xFFA40C32)
            ENERGIZER_CAN -> Color(0xFF003863)
            COKE_CAN -> Color(0xFFFFA800)
            PEPSI_CAN -> Color(0xFF004883)
            MONSTER_CAN -> Color(0xFF00CCF1)
            REDBULL_CAN -> Color(0xFFCC2729)
            MC_DONALDS -> Color(0xFFFFC72C)
        }

    /**
     * Unlike drinkColor, this when has an else branch, so a new constant still compiles and gets
     * the small coffee cup icon. SMALL_CUP_OF_COFFEE, CAPSULE and GLASS reach that branch today.
     */
    val iconResId: Int
        get() = when (this) {
            V_60 -> R.drawable.drink_v60
            MOCHA_POT -> R.drawable.drink_mocha_pot
            SMALL_CUP_OF_TEA_GREEN -> R.drawable.drink_tea_small_green
            SMALL_CUP_OF_TEA_BLACK -> R.drawable.drink_tea_small_black
            JUICE_CAN -> R.drawable.drink_juice_can
            ENERGIZER_CAN -> R.drawable.drink_energy_can
            USER_DEFINED -> R.drawable.drink_custom
            CARDBOARD_CUP -> R.drawable.drink_cardboard_cup
            CARDBOARD_CUP_WITH_STRAW -> R.drawable.drink_cardboard_cup_to_go
            COLD_BREW_CUP -> R.drawable.drink_cold_brew
            COLD_BREW_CUP_WITH_STRAW -> R.drawable.drink_cold_brew_striwed
            FRENCH_PRESS -> R.drawable.drink_french_press
            HOT_CHOCOLATE -> R.drawable.drink_hot_chocolate
            COKE_CAN -> R.drawable.drink_coke_can
            PEPSI_CAN -> R.drawable.drink_pepsi
            MONSTER_CAN -> R.drawable.drink_monster
            REDBULL_CAN -> R.drawable.drink_redbull
            MC_DONALDS -> R.drawable.drink_redbull
            else -> R.drawable.drink_small_cup_of_coffee
        }
}
