/*
 * Supplies two list items: a header built with StickHeaderContainer around the logo icon, and one
 * swipeable sample drink whose callbacks all do nothing.
 */
package app.drinklist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.talvarex.dev.caffeinme.domain.drink.Drink
import com.talvarex.dev.caffeinme.domain.drink.DrinkBrand
import com.talvarex.dev.caffeinme.domain.drink.DrinkType
import kotlin.random.Random

/**
 * One class serves two list items, chosen by `$id`. 0 (LOGO_HEADER) draws the logo header; any other
 * value (SAMPLE_ITEM) draws a sample drink row.
 */
class DrinkSelectionItemLambda private constructor(
    private val `$id`: Int
) {
    /**
     * The unchecked casts rely on DrinkListFunctions ids 0 to 2 ignoring their argument and
     * returning Unit, so they work as (Drink) -> Unit.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        // The sample drink is built anew on every run, and its first constructor argument is
        // redrawn from 0 to 99999 each time.
        when (`$id`) {
            0 -> StickHeaderContainer { PainterIconLambda.INSTANCE() }
            else -> SwipeableDrinkItemView(
                drink = Drink(
                    Random.nextInt(0, 100000),
                    "Brew coffee",
                    "Best way to prepare your coffee",
                    20,
                    100,
                    DrinkType.CARDBOARD_CUP_WITH_STRAW,
                    false,
                    false,
                    false,
                    DrinkBrand(1, "Home", null),
                ), selected = false, position = DrinkPosition.Single,
                onChange = DrinkListFunctions.NO_OP_CLICK as (Drink) -> Unit,
                onDelete = DrinkListFunctions.NO_OP_LONG_CLICK as (Drink) -> Unit,
                onDismiss = DrinkListFunctions.NO_OP_DELETE as (Drink) -> Unit
            )
        }
    }

    companion object {
        @JvmField
        val LOGO_HEADER = DrinkSelectionItemLambda(0)

        @JvmField
        val SAMPLE_ITEM = DrinkSelectionItemLambda(1)
    }
}
