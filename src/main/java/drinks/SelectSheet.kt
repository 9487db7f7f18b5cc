package drinks

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.drinklist.DrinkSelectionBottomSheet
import com.talvarex.dev.caffeinme.domain.drink.Drink

/**
 * The drink-selection sheet under the names the home host passes: the favourites list, the
 * letter sections, the recent drinks; a premium user's sheet unlocks the premium drinks.
 */
@Composable
fun SelectSheet(
    modifier: Modifier?,
    favouriteDrinksList: List<Drink>,
    drinksList: Map<Char, List<Drink>>,
    recentDrinks: List<Drink>,
    isPremiumUser: Boolean,
    toggleFavouriteDrink: (Drink) -> Unit,
    updateSearchQuery: (String) -> Unit,
    deleteDrink: (Drink) -> Unit,
    onDismiss: () -> Unit,
    openLogSheet: (Drink) -> Unit,
) = DrinkSelectionBottomSheet(
    modifier = modifier ?: Modifier,
    favouriteDrinksList = favouriteDrinksList,
    drinksList = drinksList,
    recentDrinks = recentDrinks,
    expanded = isPremiumUser,
    onDismiss = onDismiss,
    onDrinkSelected = openLogSheet,
    onDeleteClick = deleteDrink,
    onFavouriteClick = toggleFavouriteDrink,
    onSearch = updateSearchQuery,
)
