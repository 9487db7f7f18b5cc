/*
 * One function class whose private id picks its behavior; the companion holds the only eight
 * instances, ids 0 to 7.
 */
package app.drinklist

import androidx.compose.material.DismissDirection
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import com.talvarex.dev.caffeinme.domain.drink.Drink

// Shared no-op callbacks, list keys and the swipe-to-dismiss threshold.
@OptIn(ExperimentalMaterialApi::class)
class DrinkListFunctions private constructor(
    private val `$id`: Int
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        return when (`$id`) {
            // Ids 0 to 3 ignore their argument and return Unit, so they can stand in for
            // do-nothing callbacks.
            0, 1, 2 -> Unit
            3 -> Unit
            // Keys a list item by the drink's uniqueId; any argument that is not a Drink throws.
            4, 5 -> (p1 as Drink).uniqueId
            // Returns the int unchanged, so an index serves as its own key.
            6 -> p1 as Int
            else -> FractionalThreshold(
                if (p1 as DismissDirection == DismissDirection.EndToStart) {
                    // EndToStart swipes must travel 0.2 of the distance before dismissing; every
                    // other direction needs only 0.05.
                    0.2f
                } else {
                    0.05f
                }
            )
        }
    }

    companion object {
        @JvmField
        val NO_OP_CLICK = DrinkListFunctions(0)

        @JvmField
        val NO_OP_LONG_CLICK = DrinkListFunctions(1)

        @JvmField
        val NO_OP_DELETE = DrinkListFunctions(2)

        @JvmField
        val NO_OP_FOCUS_CHANGE = DrinkListFunctions(3)

        @JvmField
        val DRINK_KEY = DrinkListFunctions(4)

        @JvmField
        val DRINK_ITEM_KEY = DrinkListFunctions(5)

        @JvmField
        val INT_KEY = DrinkListFunctions(6)

        @JvmField
        val DISMISS_THRESHOLD = DrinkListFunctions(7)
    }
}
