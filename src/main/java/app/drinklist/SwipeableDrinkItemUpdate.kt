/*
 * Holds a drink row's arguments so that SwipeableDrinkItemView can be called again later with the
 * same values.
 */
package app.drinklist

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.talvarex.dev.caffeinme.domain.drink.Drink

class SwipeableDrinkItemUpdate(
    private val modifier: Modifier,
    private val drink: Drink,
    private val selected: Boolean,
    private val position: DrinkPosition,
    private val onClick: (Drink) -> Unit,
    private val onLongClick: (Drink) -> Unit,
    private val onDelete: (Drink) -> Unit,
    private val `$changed`: Int,
    private val `$default`: Int
) {
    @Composable
    operator fun invoke() {
        // The names change on the way through: onClick becomes onChange, onLongClick becomes
        // onDelete, and onDelete becomes onDismiss.
        SwipeableDrinkItemView(
            modifier=modifier,
            drink=drink,
            selected=selected,
            position=position,
            onChange=onClick,
            onDelete=onLongClick,
            onDismiss=onDelete
        )
    }
}
