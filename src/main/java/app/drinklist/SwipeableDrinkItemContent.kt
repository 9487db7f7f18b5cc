/*
 * Adapts a drink row to a RowScope content lambda by passing the stored drink, selection, position
 * and callbacks straight to DrinkItemView; onChange becomes onClick and onDismiss becomes
 * onDelete.
 */
package app.drinklist

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.talvarex.dev.caffeinme.domain.drink.Drink

class SwipeableDrinkItemContent(
    private val drink: Drink,
    private val selected: Boolean,
    private val position: DrinkPosition,
    private val onChange: (Drink) -> Unit,
    private val onDismiss: (Drink) -> Unit
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        DrinkItemView(
            drink=drink,
            selected=selected,
            position=position,
            onClick=onChange,
            onDelete=onDismiss
        )
    }
}
