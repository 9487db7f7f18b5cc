/*
 * Adds one lazy-list item per drink, each drawn by DrinkItemContent with its index.
 */
package app.drinklist

import androidx.compose.foundation.lazy.LazyListScope
import com.talvarex.dev.caffeinme.domain.drink.Drink

fun LazyListScope.DrinkRowBuilder(
    drinks: List<Drink>,
    itemWidth: Int,
    onDrinkClick: (Drink) -> Unit
) {
    items(
        count = drinks.size
    ) { index ->
        DrinkItemContent(drinks, itemWidth, onDrinkClick, index)
    }

}
