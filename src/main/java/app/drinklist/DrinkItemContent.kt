/*
 * Renders one drink cell for a lazy row. The cell shows a circular drink icon filled with the
 * drink type's color, an optional brand badge pinned to its bottom-end corner, and a one-line name
 * below. The cell reads its drink from the shared list by index, and DrinkRowBuilder passes
 * indices from 0 until the list size. Only the icon reacts to taps and calls onDrinkClick; the
 * name does not.
 */
package app.drinklist

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.noRippleClickable
import app.support.Helpers
import com.talvarex.dev.caffeinme.domain.drink.Drink

@Composable
fun LazyItemScope.DrinkItemContent(
    drinks: List<Drink>,
    itemWidth: Int,
    onDrinkClick: (Drink) -> Unit,
    index: Int
) {
    // An index outside drinks throws IndexOutOfBoundsException.
    val drink = drinks[index]
    // itemWidth is read as dp, so 64 gives a 64dp column. Icon and name are centred with 2dp
    // between them.
    Column(
        modifier = Modifier.width(itemWidth.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box {
            // The modifier order sets the layers. Tap area and border wrap a 52dp circle, the 4dp
            // gap leaves a 44dp colored disc, and the last 6dp padding draws the icon at 32dp.
            Image(
                painter = painterResource(id = drink.drinkType.iconResId),
                contentDescription = null,
                modifier = Modifier
                    .noRippleClickable { onDrinkClick(drink) }
                    .border(1.dp, MaterialTheme.colorScheme.secondary, CircleShape)
                    .padding(4.dp)
                    .background(drink.drinkType.drinkColor, CircleShape)
                    .size(44.dp)
                    .padding(6.dp),
                contentScale = ContentScale.FillHeight,
            )

            val brandIconRes = Helpers.brandIconRes(drink.brand)
            // The badge is drawn only when Helpers returns an icon for the brand. Its fill falls
            // back to the theme's secondary color when no brand color is found.
            if (brandIconRes != null) {
                val brandColor =
                    Helpers.brandTextColor(drink.brand) ?: MaterialTheme.colorScheme.secondary
                // Brand badge at the bottom-end corner of the drink icon
                Image(
                    painter = painterResource(id = brandIconRes),
                    contentDescription = null,
                    modifier = Modifier
                        .background(brandColor, CircleShape)
                        .border(0.75.dp, MaterialTheme.colorScheme.surface, CircleShape)
                        .size(18.dp)
                        .padding(1.5.dp)
                        .align(Alignment.BottomEnd)
                )
            }
        }

        // The name is cut to a single line with an ellipsis, so long names never make the cell
        // taller.
        Text(
            text = drink.name,
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.75f),
            fontSize = 10.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
        )
    }
}
