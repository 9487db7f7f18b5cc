/*
 * Renders one row of a lazy drink list for an index into drinks. The row's position (single, top,
 * middle or bottom) comes from the drink's place in allDrinks, not in drinks. User-defined drinks
 * get a swipeable view and others a plain view. Both views receive an actions object that shares
 * the editing and menu states and carries an action kind derived from listVariant.
 */
package app.drinklist

import androidx.compose.animation.core.EaseOutExpo
import androidx.compose.animation.core.tween
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.talvarex.dev.caffeinme.domain.drink.Drink

/**
 * Renders individual drink items in a lazy list.
 */
internal class DrinkItemsContent(
    private val drinks: List<Drink>,
    private val allDrinks: List<Drink>,
    private val dense: Boolean,
    private val onEdit: (Drink) -> Unit,
    private val onDelete: (Drink) -> Unit,
    private val onSelect: (Drink) -> Unit,
    private val onDrink: (Drink) -> Unit,
    private val editingState: MutableState<Boolean>,
    private val menuState: MutableState<Drink?>,
    private val listVariant: Int,
) {

    // Action kinds: variant 0 uses 0 (user-defined) and 1 (built-in), other variants use 2 and 3
    private val kindOffset = if (listVariant == 0) 0 else 2

    @Composable
    fun LazyItemScope.invoke(index: Int) {
        val drink = drinks[index]
        // indexOf matches by equality, so with duplicates the first match decides, and a drink
        // absent from allDrinks gives -1, which falls to Middle unless allDrinks has one element.
        // Example: with three drinks, indices 0, 1 and 2 map to Top, Middle and Bottom.
        val idx = allDrinks.indexOf(drink)
        val position = when {
            allDrinks.size == 1       -> DrinkPosition.Single
            idx == 0                  -> DrinkPosition.Top
            idx == allDrinks.size - 1 -> DrinkPosition.Bottom
            else                      -> DrinkPosition.Middle
        }

        // User-defined drinks in variant 0 use the default item animations
        val modifier = if (drink.isUserDefined && listVariant == 0) {
            Modifier.animateItem()
        } else {
            // All other cases animate placement, fade-in and fade-out over 750 ms with
            // ease-out-expo easing.
            Modifier.animateItem(
                placementSpec = tween(750, easing = EaseOutExpo),
                fadeInSpec = tween(750, easing = EaseOutExpo),
                fadeOutSpec = tween(750, easing = EaseOutExpo)
            )
        }

        if (drink.isUserDefined) {
            SwipeableDrinkItemView(
                modifier = modifier,
                drink = drink,
                dense = dense,
                position = position,
                actions = remember(onEdit, onDelete) {
                    DrinkActionsLambda(
                        onEdit = onEdit,
                        onDelete = onDelete,
                        modifiedDrinkState = editingState,
                        activeMenuDrinkState = menuState,
                        listVariant = kindOffset,
                    )
                },
                onSelect = onSelect,
                onDrink = onDrink,
            )
        } else {
            DrinkItemView(
                modifier = modifier,
                drink = drink,
                dense = dense,
                position = position,
                onDrink = onDrink,
                actions = remember(onEdit, onDelete) {
                    DrinkActionsLambda(
                        onEdit = onEdit,
                        onDelete = onDelete,
                        modifiedDrinkState = editingState,
                        activeMenuDrinkState = menuState,
                        listVariant = kindOffset + 1,
                    )
                },
            )
        }
    }
}
