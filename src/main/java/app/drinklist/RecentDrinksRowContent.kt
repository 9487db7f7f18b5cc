/*
 * Renders a titled block of recently used drinks: a bold heading, a horizontal lazy row of
 * fixed-width drink rows sized so five fit across the screen, and a faint divider beneath. Taps on
 * any drink go straight to onDrinkSelected. None of the rows is drawn as selected.
 */
package app.drinklist

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talvarex.dev.caffeinme.R
import com.talvarex.dev.caffeinme.domain.drink.Drink

@Composable
fun AnimatedVisibilityScope.RecentDrinksRowContent(
    drinks: List<Drink>,
    onDrinkSelected: (Drink) -> Unit,
) {
    // Heading, row and divider are spaced 12dp apart.
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(
            text = stringResource(R.string.caffe_recent_drink),
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start
        )

        // Five items across the screen width, minus the 24.dp side paddings and the four 6.dp gaps
        val itemWidth = (LocalConfiguration.current.screenWidthDp - 24 * 2 - 6 * 4) / 5

        // On a 360dp-wide screen each item is (360 - 48 - 24) / 5 = 57dp wide. Integer division
        // drops any remainder.
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // Items are keyed by drink id so each item keeps its state when the list changes
            // order. Two drinks with the same id would make the lazy row throw.
            items(
                drinks,
                key = { drink -> drink.id }) { drink ->
                StyledDrinkRow(
                    modifier = Modifier.width(itemWidth.dp),
                    drink = drink,
                    isSelected = false,
                    onDrinkSelected = onDrinkSelected
                )
            }
        }

        // The divider is onSurface at 25% alpha with 12dp of padding below it, separating this
        // block from whatever follows in the parent.
        HorizontalDivider(
            modifier = Modifier.padding(bottom = 12.dp),
            thickness = 1.dp,
            color = MaterialTheme.colorScheme.onSurface.copy(0.25f)
        )
    }
}
