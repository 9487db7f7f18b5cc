/*
 * Draws a searchable list screen: a text field at the top keeps its own copy of the query and
 * passes every edit to onSearch, and a lazy list below draws one card per InfoModel in data. The
 * page does not filter anything; it shows whatever data the caller passes in, so results change
 * only when the caller supplies a new list. Taps on a card go to onItemClick, and back presses pop
 * the navigation stack. Each card takes its height from the screen width and splits its row 2:1
 * between the title and a cropped remote image.
 */
package ui.info

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import app.home.horizontalPadding
import app.home.verticalPadding
import app.image.RemoteImage
import app.ui.checkbox.styledText
import app.ui.noRippleClickable
import app.ui.surface
import com.talvarex.dev.caffeinme.domain.info.InfoModel

/**
 * isDisabled turns the search field off, so a true value blocks typing and clearing but leaves the
 * list and its clicks active.
 */
@Composable
fun InfoPage(
    modifier: Modifier,
    innerPadding: PaddingValues,
    navHostController: NavHostController,
    data: List<InfoModel>,
    onItemClick: (InfoModel) -> Unit,
    onSearch: (String) -> Unit,
    isDisabled: Boolean,
) {
    // Handles the system back press here by popping the back stack directly.
    BackHandler {
        navHostController.popBackStack()
    }
    // May be null when no software keyboard controller is available, so the Done action calls hide
    // through a safe call. Done only hides the keyboard and clears focus; it does not search,
    // because searching already ran on each keystroke.
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // The query lives only in this remembered state, so it lasts across recompositions but is not
    // saved across configuration changes, and the caller cannot reset it.
    var searchText by remember { mutableStateOf("") }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // Only the top inset is applied here; the bottom inset is added to the list's content
        // padding instead, so the last card can scroll clear of it while the list still draws to
        // the edge.
        Column(
            modifier = Modifier
                .padding(horizontal = horizontalPadding,)
                .padding(top = innerPadding.calculateTopPadding(),)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Each change first stores the new text and then calls onSearch with it, so the caller
            // gets one call per edit, with the same string the field shows.
            TextField(
                value = searchText,
                onValueChange = {
                    searchText = it
                    onSearch(it)
                },
                modifier = Modifier
                    .padding(vertical = 12.dp)
                    .fillMaxWidth()
                    .onFocusChanged { },
                enabled = isDisabled.not(),
                readOnly = false,
                textStyle =  TextStyle(color = MaterialTheme.colorScheme.onBackground, fontSize = 14.sp),
                placeholder = {
                    Text(
                        text = "Search ..",
                        color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.5f),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Black,
                    )
                },
                leadingIcon = {
                    Icon(
                        imageVector = Icons.Default.Search, contentDescription = "Search",
                        tint = MaterialTheme.colorScheme.onBackground,
                    )
                },
                trailingIcon = {
                    AnimatedVisibility(
                        visible = searchText.isNotEmpty(),
                        enter = fadeIn(),
                        exit = fadeOut(),
                    ) {
                        // searchText is state-backed, so reading it after assigning "" returns the
                        // empty string, and the caller is told the query was cleared.
                        IconButton(onClick = {
                            searchText = ""
                            onSearch(searchText)
                        }) {
                            Icon(
                                imageVector = Icons.Default.Clear, contentDescription = "Clear Text",
                                tint = MaterialTheme.colorScheme.onBackground,
                            )
                        }
                    }
                },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = {
                    keyboardController?.hide()
                    focusManager.clearFocus()
                }),
                singleLine = true,
                maxLines = 1,
                shape = RoundedCornerShape(10.dp),
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = MaterialTheme.colorScheme.surface,
                    unfocusedContainerColor = MaterialTheme.colorScheme.surface.copy(alpha = 0.75f),
                    disabledContainerColor = MaterialTheme.colorScheme.surface.copy(alpha = 0.25f),
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                ),
            )
            // Bottom padding is twice verticalPadding plus the bottom inset. The 18dp spacing goes
            // only between cards, not before the first or after the last.
            LazyColumn(
                verticalArrangement = Arrangement.spacedBy(18.dp),
                contentPadding = PaddingValues(
                    bottom = (verticalPadding * 2) + innerPadding.calculateBottomPadding(),
                )
            ) {
                items(data) { item ->
                    InfoItemView(item, onItemClick)
                }
            }
        }
    }
}

/**
 * Draws one clickable card per model, with its height derived from the screen width.
 */
@Composable
fun InfoItemView(model: InfoModel, onItemClick: (InfoModel) -> Unit) {
    // Uses the full screen width from the configuration, not the width actually given to the list.
    val columnWidth = LocalConfiguration.current.screenWidthDp.dp
    // The card height is 20% of the screen width minus both side paddings. For example, a 400dp
    // screen with 16dp padding gives (400 − 32) × 0.2 = 73.6dp.
    val titleWidth = (columnWidth - (horizontalPadding * 2)) * 0.2f
    // Heights are floored at 64dp, so with 16dp padding a 300dp screen gives 53.6dp, which becomes
    // 64dp.
    val titleHeight = Dp(titleWidth.value.coerceAtLeast(64.dp.value))

    // The whole card reacts to taps without a ripple, and each tap passes this card's model back
    // to the caller.
    Box(
        modifier = Modifier
            .noRippleClickable { onItemClick(model) }
            .fillMaxWidth()
            .surface(RoundedCornerShape(14.dp), MaterialTheme.colorScheme.surface, elevation = 2.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // The row has a fixed height, so both children fill the same height and the image crops to
        // it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(titleHeight),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weights 2f and 1f give the title two thirds of the row and the image one third. For
            // example, a 368dp row splits into about 245dp and 123dp.
            Row(
                modifier = Modifier
                    .weight(2f)
                    .fillMaxWidth()
                    .fillMaxHeight(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // The start padding is double the end padding, which moves the title away from the
                // card's left edge.
                styledText(
                    model.title,
                    modifier = Modifier
                        .padding(start = horizontalPadding * 2, end = horizontalPadding)
                        .fillMaxWidth(),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Black,
                    color = MaterialTheme.colorScheme.onSurface,
                )
            }
            // The clip comes after the size modifiers, so SlantedCornerShape is applied to the
            // image's final one-third bounds.
            RemoteImage(
                imageUrl = model.image,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .clip(SlantedCornerShape()),
            )
        }
    }
}
