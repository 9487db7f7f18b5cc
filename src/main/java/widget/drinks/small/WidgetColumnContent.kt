/*
 * Lays out the widget body inside a Glance column. It places a weighted top row built by WidgetRow
 * from the counts and limits, then a weighted spacer, and, only when there is enough height, a
 * bottom-aligned row built by DrinkRow from the drink list.
 */
package widget.drinks.small

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import com.talvarex.dev.caffeinme.domain.drink.DrinkType

@Composable
fun ColumnScope.WidgetColumnContent(
    size: DpSize,
    context: Context,
    cupsCount: Int,
    caffeineIntake: Int,
    caffeineLimit: Int,
    drinks: List<DrinkType>
) {
    Row(
        modifier = GlanceModifier
            .defaultWeight()
            .fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
        verticalAlignment = Alignment.Top
    ) {
        with(WidgetRow(
            size,
            context,
            cupsCount,
            caffeineIntake,
            caffeineLimit
        )) { invoke() }
    }
    // Because the spacer has defaultWeight like the top row, it splits the spare height with that
    // row, which keeps the drink row at the bottom.
    Spacer(
        modifier = GlanceModifier
            .defaultWeight()
            .fillMaxWidth()
            .height(12.dp)
    )
    // At a height of 70.dp or less, the drink row is left out entirely.
    if (size.height > 70.dp) {
        Row(
            modifier = GlanceModifier
                .fillMaxWidth(),
            horizontalAlignment = Alignment.Start,
            verticalAlignment = Alignment.Bottom
        ) {
            with(DrinkRow(drinks, size)) { invoke() }
        }
    }
}
