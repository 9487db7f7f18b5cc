/*
 * Wraps a drink-selection handler as a plain function value. Each call reports the drink to the
 * listener, stores it in the selected-drink state and then reports the search text. The kind given
 * at construction decides whether that text is cleared first.
 */
package app.drinklist

import androidx.compose.runtime.MutableState
import com.talvarex.dev.caffeinme.domain.drink.Drink

/**
 * Any kind other than 0 behaves the same way.
 */
internal class DrinkSelectedCallback(
    private val kind: Int,
    private val onDrinkSelected: (Drink) -> Unit,
    private val onSearchChanged: (String) -> Unit,
    private val selectedDrinkState: MutableState<Drink?>,
    private val searchTextState: MutableState<String>
) : (Drink) -> Unit {
    /**
     * The outer listener runs before selectedDrinkState is written, so reading that state inside
     * the listener still gives the previous selection.
     */
    override fun invoke(drink: Drink) {
        when (kind) {
            // Only kind 0 clears the search, so the listener receives "". The other kinds pass
            // the current text unchanged.
            0 -> {
                onDrinkSelected(drink)
                selectedDrinkState.value = drink
                searchTextState.value = ""
                // This reads the state after the write above, so the listener sees the cleared
                // value.
                onSearchChanged(searchTextState.value)
            }

            1 -> {
                onDrinkSelected(drink)
                selectedDrinkState.value = drink
                onSearchChanged(searchTextState.value)
            }

            2 -> {
                onDrinkSelected(drink)
                selectedDrinkState.value = drink
                onSearchChanged(searchTextState.value)
            }

            else -> {
                onDrinkSelected(drink)
                selectedDrinkState.value = drink
                onSearchChanged(searchTextState.value)
            }
        }
    }
}
