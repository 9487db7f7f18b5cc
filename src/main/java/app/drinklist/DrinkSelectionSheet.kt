/*
 * Renders a drink picker inside a bottom sheet: a search field, a scrollable list of drink rows,
 * and a confirm button. The query text lives in local state here, and each edit is passed to the
 * caller through onQueryChange. The lists are drawn exactly as the caller supplies them, so any
 * filtering has to happen before they arrive. Row taps go to onDrinkClick and edit requests to
 * onEditDrink. The confirm button calls onDismiss with a flag read from the shared list scroll
 * state.
 */
package app.drinklist

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.isImeVisible

/**
 * Both opt-ins are required. ExperimentalFoundationApi covers stickyHeader in the list, and
 * ExperimentalLayoutApi covers WindowInsets.isImeVisible, which hides the button while the
 * keyboard is open.
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalFoundationApi::class)
@Composable
fun DrinkSelectionBottomSheet(
    modifier: Modifier,
    recentDrinks: List<Drink>,
    groupedDrinks: Map<String, List<Drink>>,
    favoriteDrinks: List<Drink>,
    expanded: Boolean,
    onAddDrink: () -> Unit,
    onQueryChange: (String) -> Unit,
    onDrinkClick: (Drink) -> Unit,
    onEditDrink: (Drink) -> Unit,
    onDismiss: (Boolean) -> Unit,
) {
    // The field's text is owned here, and the caller only hears about changes. It uses remember
    // rather than rememberSaveable, so the text survives recomposition but starts empty again
    // after the composable leaves the composition.
    val query = remember { mutableStateOf("") }
    val keyBoardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val visible = remember { mutableStateOf(true) }
    // This state object is handed to the LazyColumn below, which lets the flag that follows read
    // the list's scroll position.
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    // derivedStateOf makes readers recompose only when the boolean flips, not on every scroll
    // frame. For example, scrolling from index 0 to 3 flips it to true once, and scrolling on from
    // 3 to 7 changes nothing.
    val showScrollToTop by remember {
        derivedStateOf {
            listState.firstVisibleItemIndex > 0
        }
    }

    // The Box lets the confirm button sit on top of the column, anchored to the bottom-end corner
    // while the list scrolls beneath it.
    Box(modifier = modifier.fillMaxSize()) {

        // imePadding moves the column's content up by the keyboard height, so the field and list
        // stay visible while typing.
        Column(
            modifier = Modifier
                .padding(horizontal = horizontalPadding)
                .fillMaxWidth()
                .imePadding()
                ,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Fixed sheet title, drawn above the search field.
            Text(
                text = stringResource(id = R.string.select_drinks_label),
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 16.sp,
                fontWeight = FontWeight.Black
            )

            // A single-line filter field whose Done key hides the keyboard and clears focus
            // without sending the query anywhere else.
            TextField(
                modifier = Modifier
                    .padding(vertical = 12.dp)
                    .fillMaxWidth()
                    .onFocusChanged { },
                value = query.value,
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = MaterialTheme.colorScheme.surface,
                    unfocusedContainerColor = MaterialTheme.colorScheme.surface.copy(alpha = 0.75f),
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                ),
                shape = RoundedCornerShape(10.dp),
                onValueChange = {
                    query.value = it
                    onQueryChange(it)

                },
                textStyle = TextStyle(
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 14.sp
                ),
                placeholder = {
                    Text(
                        "Filter drinks",
                        fontSize = 14.sp
                    )
                },
                leadingIcon = {
                    Icon(
                        imageVector = Icons.Default.Search,
                        contentDescription = null
                    )
                },
                // Clear button, shown only while there is a query
                trailingIcon = {
                    AnimatedVisibility(visible = query.value.isNotEmpty()) {
                        // Clearing sets the local text to empty and sends the empty string to
                        // onQueryChange, which matches the user deleting the text by hand. The
                        // icon then animates out, because its visibility depends on the query
                        // being non-empty.
                        IconButton(
                            onClick = {
                                query.value = ""
                                onQueryChange("")
                            }
                        ) {
                            Icon(
                                imageVector = Icons.Default.Clear,
                                contentDescription = null
                            )
                        }
                    }
                },
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        keyBoardController?.hide()
                        focusManager.clearFocus()
                    }
                ),
                singleLine = true,
                maxLines = 1
            )

            // The placeholder is chosen only when both recents and grouped drinks are empty.
            // favoriteDrinks is not checked, so a non-empty favorites list on its own still shows
            // the placeholder and none of those favorites are drawn.
            if (groupedDrinks.isEmpty() && recentDrinks.isEmpty()) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(vertical = verticalPadding)
                        .surfaceBackground(
                            RoundedCornerShape(14.dp),
                            MaterialTheme.colorScheme.surface
                        )
                        .padding(
                            horizontal = horizontalPadding,
                            vertical = verticalPadding
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    // align(Alignment.Center) overrides the Box's TopStart contentAlignment, so
                    // the image sits in the middle of the empty card.
                    Image(
                        painter = painterResource(id = R.drawable.search_no_result_28),
                        contentDescription = "search-no-result",
                        modifier = Modifier
                            .size(128.dp)
                            .align(Alignment.Center)
                    )
                }

            } else {
                // One row height is used for every section, so rows in recents, favorites and the
                // month groups all line up.
                val cardHeight = 56.dp

                // The bottom content padding is four vertical paddings plus listBottomInset. It
                // adds space after the last row so that row can scroll up past the overlaid
                // button.
                LazyColumn(
                    contentPadding = PaddingValues(
                        bottom = 4 * verticalPadding + listBottomInset
                    ),
                    modifier = Modifier
                        .padding(top = 6.dp),
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                    state = listState
                ) {

                    // The recents section and its header are emitted only when there are recent
                    // drinks, so an empty list leaves no orphan header.
                    if (recentDrinks.isNotEmpty()) {
                        stickyHeader {
                            // A sticky header stays pinned to the top while its section's rows
                            // scroll under it, and the next section's header pushes it away.
                            StickHeaderContainer(
                                headerText = stringResource(id = R.string.recents),
                                modifier = Modifier,
                            )
                        }

                        // No key lambda is given, so rows are identified by position. A reordered
                        // list therefore reuses row state by index.
                        items(recentDrinks) { drink ->
                            DrinkRow(
                                drink = drink,
                                showFavBtn = true,
                                readOnly = true,
                                price = 12.0,
                                cardHeight = cardHeight,
                                isEditMode = false,
                                afterSelect = { },
                                onClick = { onDrinkClick(drink) },
                                onFavToggle = {
                                },
                                onStartEdit = onEditDrink
                            )
                        }
                    }

                    // Favorites are grouped by type name, and groupBy keeps the order in which
                    // each type first appears. Every group gets its own sticky header, but all of
                    // them show the same favorites label. For example, three favorites of two
                    // types produce two identical headers over two blocks of rows.
                    favoriteDrinks.groupBy { drink ->
                        drink.type.name
                    }.forEach { (type, typeDrinks) ->
                        stickyHeader {
                            StickHeaderContainer(
                                headerText = stringResource(id = R.string.favorite_label),
                                modifier = Modifier,
                            )
                        }

                        // The rows use the same fixed configuration as recents, with taps and edit
                        // requests forwarded to the caller's callbacks.
                        items(typeDrinks) { drink ->
                            DrinkRow(
                                drink = drink,
                                showFavBtn = true,
                                readOnly = true,
                                price = 12.0,
                                cardHeight = cardHeight,
                                isEditMode = false,
                                afterSelect = { },
                                onClick = { onDrinkClick(drink) },
                                onFavToggle = {
                                },
                                onStartEdit = onEditDrink
                            )
                        }
                    }

                    // The grouped map is drawn in its own iteration order, and each key is parsed
                    // as a month number. A key that is not an integer makes toInt() throw
                    // NumberFormatException during composition. A number that Months.getMonth
                    // cannot match returns null, and the header then reads "Not defined".
                    groupedDrinks.forEach { (month, drinks) ->
                        stickyHeader {
                            StickHeaderContainer(
                                headerText = Months.getMonth(month.toInt())?.label
                                    ?: "Not defined",
                                modifier = Modifier,
                            )
                        }

                        // Each month section lists its drinks in the order the caller's list
                        // gives.
                        items(drinks) { drink ->
                            DrinkRow(
                                drink = drink,
                                showFavBtn = true,
                                readOnly = true,
                                price = 12.0,
                                cardHeight = cardHeight,
                                isEditMode = false,
                                afterSelect = { },
                                onClick = { onDrinkClick(drink) },
                                onFavToggle = {
                                },
                                onStartEdit = onEditDrink
                            )
                        }
                    }

                }

            }

        }


        // Hidden while the keyboard is open
        AnimatedVisibility(
            visible = !WindowInsets.isImeVisible,
            enter = fadeIn() + slideInVertically(initialOffsetY = { it }),
            exit = fadeOut(),
            modifier = Modifier
                .padding(
                    end = horizontalPadding,
                    bottom = verticalPadding
                )
                .align(Alignment.BottomEnd)
        ) {
            // The button passes whether the list is scrolled past its first item. With the first
            // visible item at index 5 it calls onDismiss(true), and at index 0 it calls
            // onDismiss(false).
            FloatingActionButton(
                onClick = { onDismiss(showScrollToTop) }
            ) {
                Icon(
                    imageVector = Icons.Default.Check,
                    contentDescription = null
                )
            }
        }
    }
}
