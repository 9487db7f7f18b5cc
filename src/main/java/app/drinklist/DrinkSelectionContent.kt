package app.drinklist

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.home.cornerRadius
import app.home.horizontalPadding
import com.talvarex.dev.caffeinme.domain.drink.Drink

/** The heading of a list section: a letter, or the favourites. */
data class StickyHeading(val title: String)

/** Where a row sits in its section; the section's first and last rows round their outer corners. */
enum class DrinkPosition {
    Single, Top, Middle, Bottom;

    fun corners(): DrinkCorners = when (this) {
        Single -> DrinkCorners(cornerRadius, cornerRadius, cornerRadius, cornerRadius)
        Top -> DrinkCorners(cornerRadius, cornerRadius, 0.dp, 0.dp)
        Middle -> DrinkCorners(0.dp, 0.dp, 0.dp, 0.dp)
        Bottom -> DrinkCorners(0.dp, 0.dp, cornerRadius, cornerRadius)
    }
}

data class DrinkCorners(val topStart: Dp, val topEnd: Dp, val bottomEnd: Dp, val bottomStart: Dp)

/** A row's tap and favourite actions; the states and variant are those of the list that built it. */
class DrinkActionsLambda(
    val onEdit: (Drink) -> Unit,
    val onDelete: (Drink) -> Unit,
    val modifiedDrinkState: MutableState<Boolean>,
    val activeMenuDrinkState: MutableState<Drink?>,
    val listVariant: Int,
)

/**
 * Key and content type of a lazy-list item by index: kinds 1 and 3 key a drink by its uniqueId;
 * the content-type kinds give the item's class.
 */
class IndexedItemMapper(private val items: List<Any>, private val kind: Int) : (Int) -> Any {
    override fun invoke(index: Int): Any = when (kind) {
        1, 3 -> DrinkListFunctions.DRINK_KEY(items[index])
        else -> items[index]::class
    }
}

/** Letter sections list their drinks by name. */
class ListSortSpec : Comparator<Drink> by compareBy(String.CASE_INSENSITIVE_ORDER, { it.name })

/** The sticky header of the favourites section: the gold logo. */
internal object FavouritesHeader {
    val stickyHeader: @Composable LazyItemScope.(Int) -> Unit = { StickHeaderContainer { PainterIconLambda.INSTANCE() } }
}

/** One list row at index, built the way the list builder calls it. */
@Composable
internal fun LazyItemScope.DrinkItemsContent(
    index: Int,
    kind: Int,
    drinks: List<Drink>,
    allDrinks: List<Drink>,
    dense: Boolean,
    onEdit: (Drink) -> Unit,
    onDelete: (Drink) -> Unit,
    onSelect: (Drink) -> Unit,
    onDrink: (Drink) -> Unit,
    editingState: MutableState<Boolean>,
    menuState: MutableState<Drink?>,
) = with(DrinkItemsContent(drinks, allDrinks, dense, onEdit, onDelete, onSelect, onDrink, editingState, menuState, kind)) {
    invoke(index)
}

/** A built-in drink: a tap selects it, the star toggles its favourite. */
@Composable
fun DrinkItemView(
    modifier: Modifier,
    drink: Drink,
    dense: Boolean,
    position: DrinkPosition,
    onDrink: (Drink) -> Unit,
    actions: DrinkActionsLambda,
) = DrinkItemView(modifier, drink, dense, position, onClick = actions.onEdit, onDelete = actions.onDelete)

/** A custom drink: as a built-in one, and a swipe to the start deletes it. */
@Composable
fun SwipeableDrinkItemView(
    modifier: Modifier,
    drink: Drink,
    dense: Boolean,
    position: DrinkPosition,
    actions: DrinkActionsLambda,
    onSelect: (Drink) -> Unit,
    onDrink: (Drink) -> Unit,
) = SwipeableDrinkItemView(modifier, drink, dense, position, onChange = actions.onEdit, onDelete = onDrink, onDismiss = actions.onDelete)

/** A recent drink's cell, as wide as its modifier makes it. */
@Composable
fun LazyItemScope.StyledDrinkRow(modifier: Modifier, drink: Drink, isSelected: Boolean, onDrinkSelected: (Drink) -> Unit) =
    BoxWithConstraints(modifier) { DrinkItemContent(listOf(drink), maxWidth.value.toInt(), onDrinkSelected, 0) }

/**
 * The sheet's body: the search field, the custom-drink button and the list of recent drinks,
 * favourites and letter sections. A chosen drink (a new custom one too) goes to onDrinkSelected
 * and clears the search; expanded unlocks the premium drinks.
 */
@Composable
fun DrinkSelectionSheet(
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager,
    drinksList: Map<Char, List<Drink>>,
    favouriteDrinksList: List<Drink>,
    recentDrinks: List<Drink>,
    onDrinkSelected: (Drink) -> Unit,
    onSearch: (String) -> Unit,
    onFavouriteClick: (Drink) -> Unit,
    onDeleteClick: (Drink) -> Unit,
    expanded: Boolean,
    searchTextState: MutableState<String>,
    currentSection: MutableState<StickyHeading?>,
) {
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    val selectedDrink = remember { mutableStateOf<Drink?>(null) }
    val editing = remember { mutableStateOf(false) }
    val scrolled = remember { derivedStateOf { listState.firstVisibleItemIndex > 0 } }
    val onSelected = remember(onDrinkSelected, onSearch) {
        DrinkSelectedCallback(0, onDrinkSelected, onSearch, selectedDrink, searchTextState)
    }
    Column(Modifier.padding(horizontal = horizontalPadding)) {
        TextField(
            value = searchTextState.value,
            onValueChange = TextChangeHandler(searchTextState, onSearch),
            modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
            leadingIcon = { SearchIconLambda.INSTANCE() },
            trailingIcon = { FadeVisibilityContent(searchTextState, onSearch) },
            singleLine = true,
            shape = RoundedCornerShape(10.dp),
            colors = TextFieldDefaults.colors(
                focusedContainerColor = MaterialTheme.colorScheme.surface,
                unfocusedContainerColor = MaterialTheme.colorScheme.surface,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
            ),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = KeyboardDoneAction(keyboardController, focusManager)),
        )
        AnimatedVisibility(searchTextState.value.isEmpty()) {
            AnimatedSheetContent(onSelected, scrolled).invoke(this)
        }
        LazyColumn(state = listState, modifier = Modifier.padding(top = 12.dp)) {
            DrinkListBuilder(
                favouriteDrinks = favouriteDrinksList,
                drinksByLetter = drinksList,
                columnScope = this@Column,
                recentDrinks = recentDrinks,
                onDrinkSelected = onSelected,
                showDividers = expanded,
                onFavoriteToggle = onFavouriteClick,
                onDrinkEdit = onSelected,
                onDrinkDelete = onDeleteClick,
                editingState = editing,
                selectedDrink = selectedDrink,
                coroutineScope = coroutineScope,
                listState = listState,
            )(this)
        }
    }
}
