/*
 * Composables for a bottom sheet that lists drinks to pick from, and for the rows inside it.
 * DrinkSelectionBottomSheet owns the search text and the current sticky section as remembered
 * state. It passes them, with every callback, into DrinkSelectionSheet inside a
 * BetterModalBottomSheet, and it clears the search when the sheet is dismissed. DrinkItemView
 * draws one drink row, and SwipeableDrinkItemView wraps that row so a swipe from end to start
 * removes it. Each row action goes to its own callback: a tap on the row goes to onChange, the
 * remove icon goes to onDismiss, and a completed swipe goes to onDelete.
 */
package app.drinklist

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.rememberDismissState
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.Image
import app.bottomsheet.BetterModalBottomSheet
import app.home.cardPadding
import app.home.cardSpacing
import app.support.Helpers
import app.ui.noRippleClickable
import app.ui.surface
import app.ui.checkbox.styledText
import app.network.DataStoreProvider
import com.talvarex.dev.caffeinme.R
import com.talvarex.dev.caffeinme.domain.drink.Drink

/**
 * The state lives here rather than in DrinkSelectionSheet so that the dismiss handler can reset
 * it. Because it is remembered, it survives recomposition only while this sheet stays in
 * composition.
 */
@Composable
fun DrinkSelectionBottomSheet(
    modifier: Modifier = Modifier,
    favouriteDrinksList: List<Drink>,
    drinksList: Map<Char, List<Drink>>,
    recentDrinks: List<Drink>,
    expanded: Boolean,
    onDismiss: () -> Unit,
    onDrinkSelected: (Drink) -> Unit,
    onDeleteClick: (Drink) -> Unit,
    onFavouriteClick: (Drink) -> Unit,
    onSearch: (String) -> Unit,
) {
    // The search text starts empty, and the dismiss handler resets it to empty again.
    val searchTextState = remember { mutableStateOf("") }
    // Starts as null. The MutableState itself is passed down, so DrinkSelectionSheet can both read
    // and replace the section.
    val currentSection = remember { mutableStateOf<StickyHeading?>(null) }
    val focusManager = LocalFocusManager.current
    // LocalSoftwareKeyboardController.current is nullable, so DrinkSelectionSheet receives a
    // controller that may be null.
    val keyboardController = LocalSoftwareKeyboardController.current

    // The handler resets the local text first, then the caller's search with onSearch(""), and
    // only then calls onDismiss. Both sides therefore agree on an empty query before the parent
    // hides the sheet.
    BetterModalBottomSheet(
        // Clear the search before closing the sheet
        onDismiss = {
            searchTextState.value = ""
            onSearch("")
            onDismiss()
        },
        containerColor = MaterialTheme.colorScheme.background,
        shape = RoundedCornerShape(0.dp),
    ) {
        // The expanded flag is not used here and is only forwarded to DrinkSelectionSheet.
        DrinkSelectionSheet(
            keyboardController = keyboardController,
            focusManager = focusManager,
            drinksList = drinksList,
            favouriteDrinksList = favouriteDrinksList,
            recentDrinks = recentDrinks,
            onDrinkSelected = onDrinkSelected,
            onSearch = onSearch,
            onFavouriteClick = onFavouriteClick,
            onDeleteClick = onDeleteClick,
            expanded = expanded,
            searchTextState = searchTextState,
            currentSection = currentSection,
        )
    }
}

/**
 * A tap anywhere on the row calls onClick with no ripple, while only the trailing remove icon
 * calls onDelete. The selected flag changes only the trailing icons, not the row's look.
 */
@Composable
fun DrinkItemView(
    modifier: Modifier = Modifier,
    drink: Drink,
    selected: Boolean,
    position: DrinkPosition,
    onClick: (Drink) -> Unit,
    onDelete: (Drink) -> Unit,
) {
    // The tint is a fixed highlight colour for favourites and onSurface at 35% alpha otherwise, so
    // the remove icon also shows the favourite state.
    val iconTint =
        if (drink.isFavourite) Color(0xFFF3CA52) else MaterialTheme.colorScheme.onSurface.copy(
            alpha = 0.35f,
        )

    // The clickable modifier comes before surface and padding, so the whole padded card takes
    // taps. Each corner of the shape is read from position.corners(), which lets a row's rounding
    // depend on its DrinkPosition.
    Row(
        modifier =
            modifier
                .noRippleClickable { onClick(drink) }
                .fillMaxWidth()
                .surface(
                    shape =
                        RoundedCornerShape(
                            topStart = position.corners().topStart,
                            topEnd = position.corners().topEnd,
                            bottomEnd = position.corners().bottomEnd,
                            bottomStart = position.corners().bottomStart,
                        ),
                    color = MaterialTheme.colorScheme.surface,
                    border = null,
                    elevation = 0.dp,
                ).padding(horizontal = cardPadding * 2, vertical = cardSpacing),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f, fill = false) lets the text side shrink when space is short, so the trailing
        // icons keep their room. Because fill is false, the text side is not forced to take all
        // the remaining width.
        Row(
            modifier = Modifier.weight(1f, fill = false),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Background is applied before size and padding, so the circle fills the full 36dp.
            // The padding then leaves the picture 36 - 2×6 = 24dp inside it.
            Box(contentAlignment = Alignment.TopStart) {
                Image(
                    painter = painterResource(drink.drinkType.iconResId),
                    contentDescription = null,
                    modifier =
                        Modifier
                            .background(
                                color = drink.drinkType.drinkColor,
                                shape = CircleShape,
                            ).size(36.dp)
                            .padding(6.dp),
                    contentScale = ContentScale.FillHeight,
                )

                // Small brand badge in the bottom end corner of the drink icon
                Helpers.brandIconRes(drink.brand)?.let { brandRes ->
                    val brandTextColor =
                        Helpers.brandTextColor(drink.brand) ?: MaterialTheme.colorScheme.secondary

                    // The badge is 18dp, and its 1.5dp padding leaves a 15dp image. The
                    // surface-coloured border separates it from the drink icon, and align
                    // overrides the Box's TopStart for this child only. Its background falls back
                    // to the theme's secondary colour when brandTextColor returns null.
                    Image(
                        painter = painterResource(brandRes),
                        contentDescription = null,
                        modifier =
                            Modifier
                                .background(
                                    color = brandTextColor,
                                    shape = CircleShape,
                                ).border(
                                    width = 0.75.dp,
                                    color = MaterialTheme.colorScheme.surface,
                                    shape = CircleShape,
                                ).size(18.dp)
                                .padding(1.5.dp)
                                .align(Alignment.BottomEnd),
                    )
                }
            }

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The drink name is always shown. The lines below it are optional, except the
                // caffeine line.
                styledText(
                    text = drink.name,
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                )

                // The brand chip appears only for premium drinks with a non-blank brand name.
                // Border and text both use brandColor, but they fall back differently: the border
                // to onSurface and the text to onBackground.
                if (drink.isPremium && drink.brand.brandName.isNotBlank()) {
                    styledText(
                        text = drink.brand.brandName,
                        modifier =
                            Modifier
                                .padding(vertical = 2.dp)
                                .surface(
                                    shape = RoundedCornerShape(100.dp),
                                    border =
                                        BorderStroke(
                                            width = 0.75.dp,
                                            color =
                                                Helpers.brandColor(drink.brand)
                                                    ?: MaterialTheme.colorScheme.onSurface,
                                        ),
                                ).padding(horizontal = 6.dp, vertical = 2.dp),
                        color =
                            Helpers.brandColor(drink.brand)
                                ?: MaterialTheme.colorScheme.onBackground,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Normal,
                    )
                }

                // The check already rules out null and blank, so the ?: "" below only satisfies
                // the nullable type.
                if (!drink.description.isNullOrBlank()) {
                    styledText(
                        text = drink.description ?: "",
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                    )
                }

                val servingSizeStr = DataStoreProvider.formatServingSize(drink.servingSize)

                // For example, caffeine 95 gives "95mg (" followed by whatever formatServingSize
                // returned, then ")". There is no space between the number and "mg".
                styledText(
                    text = "${drink.caffeine}mg ($servingSizeStr)",
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Black,
                    color = MaterialTheme.colorScheme.onSurface,
                )
            }
        }

        Row(
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The lock shows only for premium drinks that are not selected. Selecting a premium
            // drink replaces the lock with the remove icon.
            if (drink.isPremium && !selected) {
                Spacer(
                    modifier =
                        Modifier.size(
                            8.dp,
                        ),
                )

                Image(
                    painter = painterResource(R.drawable.ic_lock),
                    contentDescription = null,
                    modifier =
                        Modifier
                            .size(
                                14.dp,
                            ),
                )
            }
            // This is the same as !isPremium || selected || isFavourite. A premium, unselected
            // favourite therefore shows both the lock and the remove icon, and a premium,
            // unselected non-favourite shows only the lock.
            if (!drink.isPremium || (drink.isPremium && selected) || drink.isFavourite) {
                Spacer(
                    modifier =
                        Modifier.size(
                            8.dp,
                        ),
                )
                // The icon has its own clickable, so a tap on it calls onDelete rather than the
                // row's onClick.
                Icon(
                    painter = painterResource(R.drawable.ic_remove),
                    contentDescription = null,
                    modifier =
                        Modifier
                            .size(
                                24.dp,
                            ).noRippleClickable { onDelete(drink) },
                    tint = iconTint,
                )
            }
        }
    }
}

/**
 * Gives every header the same fixed 40dp full-width slot, with the content centred vertically at
 * the start edge.
 */
@Composable
fun StickHeaderContainer(content: @Composable () -> Unit) {
    Box(
        modifier = Modifier.height(40.dp).fillMaxWidth(),
        contentAlignment = Alignment.CenterStart,
    ) {
        content()
    }
}

/**
 * Only the end-to-start direction is enabled. The swipe counts as a dismissal once it passes 45%
 * of the row width.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SwipeableDrinkItemView(
    modifier: Modifier = Modifier,
    drink: Drink,
    selected: Boolean,
    position: DrinkPosition,
    onChange: (Drink) -> Unit,
    onDelete: (Drink) -> Unit,
    onDismiss: (Drink) -> Unit,
) {
    val dismissState = rememberDismissState()
    // Swiping from end to start removes the drink, once, whatever redraws the row meanwhile
    if (dismissState.isDismissed(DismissDirection.EndToStart)) {
        // The delete runs in an effect rather than during composition. Because the effect is keyed
        // on drink, it starts again and deletes the new drink if drink changes while the state is
        // still dismissed.
        LaunchedEffect(drink) { onDelete(drink) }
    }

    // The three callbacks are split here: a tap on the row goes to onChange, the remove icon goes
    // to onDismiss, and only a completed swipe reaches onDelete through the effect above.
    SwipeToDismiss(
        state = dismissState,
        modifier = modifier,
        directions = setOf(DismissDirection.EndToStart),
        dismissThresholds = { FractionalThreshold(0.45f) },
        dismissContent = {
            DrinkItemView(
                drink = drink,
                selected = selected,
                position = position,
                onClick = onChange,
                onDelete = onDismiss,
            )
        },
        background = {
            val direction = dismissState.dismissDirection ?: return@SwipeToDismiss
            val color =
                when (dismissState.targetValue) {
                    // targetValue stays Default until the drag passes the 45% threshold, so the
                    // background stays transparent. After that point it becomes DismissedToStart
                    // and fills with the fixed warning colour. While no drag is under way,
                    // dismissDirection is null and the lambda returns without drawing anything.
                    DismissValue.Default -> Color.Transparent
                    DismissValue.DismissedToStart -> Color(0xFFE93F62)
                    else -> Color.Transparent
                }

            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .background(color)
                        .padding(14.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = if (direction == DismissDirection.EndToStart) Arrangement.End else Arrangement.Start,
            ) {
                // Only EndToStart is allowed, so in practice the arrangement is End. That places
                // the label and bin in the space uncovered as the row slides toward the start.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.padding(12.dp),
                ) {
                    // The label is a hard-coded string rather than a string resource, so it is not
                    // localised.
                    Text(
                        text = "Removed",
                        color = Color.White,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Black,
                    )

                    Image(
                        painter = painterResource(R.drawable.ic_bin),
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        contentScale = ContentScale.FillHeight,
                    )
                }
            }
        },
    )
}
