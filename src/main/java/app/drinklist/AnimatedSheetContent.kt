/*
 * Shows an add button with a fixed icon and height. When tapped, it builds a placeholder
 * user-defined Drink and passes it to onAddClick. The label reads hideSubtitle during composition,
 * so changing that state recomposes the button and swaps between the string resource and an empty
 * label.
 */
package app.drinklist

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.checkbox.StyledTextIconButton
import com.talvarex.dev.caffeinme.R
import com.talvarex.dev.caffeinme.domain.drink.Drink
import com.talvarex.dev.caffeinme.domain.drink.DrinkBrand
import com.talvarex.dev.caffeinme.domain.drink.DrinkType
import kotlin.random.Random

internal class AnimatedSheetContent(
    private val onAddClick: (Drink) -> Unit,
    private val hideSubtitle: State<Boolean>
) {

    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {

        // While hideSubtitle is true the button is drawn with no label text and keeps only its
        // icon.
        val title = if(hideSubtitle.value) "" else stringResource(R.string.drink_flow_tab_label)
        StyledTextIconButton(
            modifier = Modifier,
            text = title,
            iconRes = R.drawable.ic_add,
            iconSize = 22.dp,
            height = 56.dp
        ) {
            // The id is drawn from 1073741823 inclusive up to Int.MAX_VALUE exclusive on every
            // tap, so two taps give two drinks with independently random ids.
            val newDrink = Drink(
                id = Random.nextInt(1073741823, Int.MAX_VALUE),
                name = "My Caffeine Boost",
                description = "",
                caffeine = 0,
                servingSize = 0,
                drinkType = DrinkType.USER_DEFINED,
                isUserDefined = true,
                isFavourite = false,
                brand  = DrinkBrand(9999, "", null),
            )
            // Nothing here keeps the new drink; whatever happens to it is up to onAddClick.
            onAddClick(newDrink)
        }
    }

}
