/*
 * Fills a lazy list with one LabelChipItem per entry of servingUnitIds. Every chip shares the same
 * selected and expanded state and click callback, and its content type comes from
 * IndexedItemMapper.
 */
package app.ui.logs

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.drinklist.IndexedItemMapper

class ServingUnitChips(
    private val onItemClick: (Any) -> Unit,
    private val selectedState: MutableState<String>,
    private val expandedState: MutableState<Boolean>
) : Function1<LazyListScope, Unit> {
    /**
     * A fresh LabelChipItem is built for each item as it composes. Without keys, items are
     * identified by position, so reordering servingUnitIds reuses item state by index.
     */
    override fun invoke(scope: LazyListScope) {
        // One chip per serving unit, no explicit keys
        scope.items(
            servingUnitIds.size,
            null,
            contentType = IndexedItemMapper(servingUnitIds, 6)
        ) { index ->
            with(LabelChipItem(
                labels = servingUnitIds,
                selectedState = selectedState,
                onLabelSelected = onItemClick,
                expandedState = expandedState
            )) { Content(index) }
        }
    }
}
