/*
 * Works as a (LazyListScope) -> Unit, so one instance can be handed to a lazy list as its content
 * block. The drink lists, callbacks and shared mutable states are fixed at construction. They
 * reach the list rows only through invoke, which passes the callbacks and states down unchanged to
 * every DrinkItemsContent row. Each call of invoke re-emits all sections and re-sorts every letter
 * group.
 */
package app.drinklist

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.talvarex.dev.caffeinme.domain.drink.Drink
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the lazy list content: a selection summary item, an optional section for favourites, one
 * sticky-headed section per letter, and a scroll-to-top footer.
 */
internal class DrinkListBuilder(
    private val favouriteDrinks: List<Drink>,
    private val drinksByLetter: Map<Char, List<Drink>>,
    private val columnScope: ColumnScope,
    private val recentDrinks: List<Drink>,
    private val onDrinkSelected: (Drink) -> Unit,
    private val showDividers: Boolean,
    private val onFavoriteToggle: (Drink) -> Unit,
    private val onDrinkEdit: (Drink) -> Unit,
    private val onDrinkDelete: (Drink) -> Unit,
    private val editingState: MutableState<Boolean>,
    private val selectedDrink: MutableState<Drink?>,
    private val coroutineScope: CoroutineScope,
    private val listState: LazyListState
) : (LazyListScope) -> Unit {

    /**
     * Items are emitted in call order, so sections appear as summary, favourites, letter groups,
     * then footer. Letter groups follow the iteration order of drinksByLetter.keys, since the keys
     * are not sorted here.
     */
    override fun invoke(scope: LazyListScope) = with(scope) {
        item {
            // The summary item is the only place recentDrinks is used, and it also receives the
            // full favourites list and letter map.
            SelectionCountItem(
                columnScope = columnScope,
                recentDrinks = recentDrinks,
                favouriteDrinks = favouriteDrinks,
                drinksByCategory = drinksByLetter,
                onDrinkSelected = onDrinkSelected
            )
        }

        // When favouriteDrinks is empty its sticky header is skipped too, so no empty header is shown.
        if (favouriteDrinks.isNotEmpty()) {
            this.stickyHeader(content = FavouritesHeader.stickyHeader)
            val size = favouriteDrinks.size
            // The key and contentType mappers wrap the same favouriteDrinks list that the rows
            // index into. That way the index the lazy list passes to each mapper refers to the
            // drink the row shows.
            this.items(
                count = size,
                key = IndexedItemMapper(
                    items = favouriteDrinks,
                    kind = 1
                ),
                contentType = IndexedItemMapper(
                    items = favouriteDrinks,
                    kind = 2
                )
            ) { index ->
                DrinkItemsContent(
                    index = index,
                    kind = 0,
                    drinks = favouriteDrinks,
                    allDrinks = favouriteDrinks,
                    dense = showDividers,
                    onEdit = onDrinkSelected,
                    onDelete = onFavoriteToggle,
                    onSelect = onDrinkEdit,
                    onDrink = onDrinkDelete,
                    editingState = editingState,
                    menuState = selectedDrink
                )
            }
        }

        // A header is emitted for every key, even one whose list turns out empty.
        for (letter in drinksByLetter.keys) {
            this.stickyHeader {
                LetterStickyHeader(letter)
            }
            // A key with no list falls back to an empty list, which gives a sticky header with
            // zero rows under it.
            val list = drinksByLetter[letter] ?: emptyList()
            // sortedWith returns a new list. The mappers and rows all use this sorted copy, so for
            // index 2 the key, the content type and the row all describe the third drink in
            // ListSortSpec order, not in map order.
            val sorted = list.sortedWith(ListSortSpec())
            val size = sorted.size
            this.items(
                count = size,
                key = IndexedItemMapper(
                    items = sorted,
                    kind = 3
                ),
                contentType = IndexedItemMapper(
                    items = sorted,
                    kind = 4
                )
            ) { index ->
                DrinkItemsContent(
                    index = index,
                    kind = 1,
                    drinks = sorted,
                    allDrinks = sorted,
                    dense = showDividers,
                    onEdit = onDrinkSelected,
                    onDelete = onFavoriteToggle,
                    onSelect = onDrinkEdit,
                    onDrink = onDrinkDelete,
                    editingState = editingState,
                    menuState = selectedDrink
                )
            }
        }

        // This counts letter groups, not drinks. Six letters with one drink each show the footer.
        // Five letters with fifty drinks each do not.
        if (drinksByLetter.values.size > 5) {
            this.item {
                // The footer gets the same listState and coroutineScope the builder was
                // constructed with, so it acts on the list this builder fills.
                ScrollToTopButtonItem(
                    coroutineScope = coroutineScope,
                    listState = listState
                )
            }
        }
    }

}
