package app.drinklist

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import app.subscription2.ChainPosition
import app.subscription2.verticalChainListItem
import com.talvarex.dev.caffeinme.domain.drink.Drink

// Recomposition entry for either a drink row (kind 0) or a chain list item (kind 1).
class DrinkOrIconComposable private constructor(
    val kind: Int,
    val modifier: Modifier,
    private val drink: Any?,
    val selected: Boolean,
    private val position: Any?,
    private val onChange: Any?,
    private val onDismiss: Any?,
    val `$changed`: Int,
    val `$default`: Int
) {
    /**
     * Drink form.
     */
    constructor(
        modifier: Modifier,
        drink: Drink,
        selected: Boolean,
        position: DrinkPosition,
        onChange: (Drink) -> Unit,
        onDismiss: (Drink) -> Unit,
        `$changed`: Int,
        `$default`: Int
    ) : this(0, modifier, drink, selected, position, onChange, onDismiss, `$changed`, `$default`)

    /**
     * Chain form reuses the same slots: label goes in drink, description in position, imageVector
     * in onChange, the chain position in onDismiss. The casts in invoke depend on this mapping.
     */
    constructor(
        modifier: Modifier,
        label: String,
        description: String,
        imageVector: ImageVector,
        position: ChainPosition,
        selected: Boolean,
        `$changed`: Int,
        `$default`: Int
    ) : this(1, modifier, label, selected, description, imageVector, position, `$changed`, `$default`)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        // Any kind other than 0 is drawn as a chain item. A slot holding the wrong type throws
        // ClassCastException.
        when (kind) {
            0 -> DrinkItemView(
                modifier=modifier,
                drink=drink as Drink,
                selected=selected,
                position=position as DrinkPosition,
                onClick=onChange as (Drink) -> Unit,
                onDelete=onDismiss as (Drink) -> Unit
            )

            else -> verticalChainListItem(
                modifier=modifier,
                text=drink as String,
                details=position as String,
                imageVector=onChange as ImageVector,
                position=onDismiss as ChainPosition,
                isAnimated=selected
            )
        }
    }
}
