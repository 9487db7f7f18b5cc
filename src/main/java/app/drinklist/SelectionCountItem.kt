/*
 * Builds the header area above the drink list. It shows the recent-drinks row, which animates in
 * and out as the recent list becomes non-empty or empty, then a bold title formatted with a drink
 * count. The ColumnScope is passed in so that AnimatedVisibility resolves to its column variant
 * inside a lazy item.
 */
package app.drinklist

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.talvarex.dev.caffeinme.R
import com.talvarex.dev.caffeinme.domain.drink.Drink

@Composable
fun LazyItemScope.SelectionCountItem(
    columnScope: ColumnScope,
    recentDrinks: List<Drink>,
    favouriteDrinks: List<Drink>,
    drinksByCategory: Map<Char, List<Drink>>,
    onDrinkSelected: (Drink) -> Unit
) {
    with(columnScope) {
        // Visibility depends only on whether recentDrinks is empty. The column variant's default
        // animation fades while expanding or shrinking vertically, so the title slides as the row
        // appears or disappears.
        AnimatedVisibility(visible = recentDrinks.isNotEmpty()) {
            RecentDrinksRowContent(
                recentDrinks,
                onDrinkSelected
            )
        }
        // The count is the categorized drinks plus the favourite ones, for example 3 + 2 = 5. A drink
        // in both lists is counted twice.
        Text(
            text = stringResource(
                R.string.caffe_drink_list_title,
                (drinksByCategory.values.flatten() + favouriteDrinks).size
            ),
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start
        )
    }

}
