/*
 * Stores the arguments of one ChartsBottomSheet call and recomposes the sheet with them each time
 * invoke runs.
 */
package app.ui.logs

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.talvarex.dev.caffeinme.domain.drink.Drink
import ui.logs.ChartData

/**
 * Values are forwarded by position in declaration order.
 */
private class DrinkRowContent(
    private val modifier: Modifier,
    private val selectedFilter: TimeRange,
    private val chartPlotData: ChartData,
    private val limit: Int,
    private val dayCount: Int,
    private val totalDrinks: Int,
    private val drink: Drink,
    private val onFilterUpdated: (TimeRange) -> Unit,
    private val onDismiss: () -> Unit,
    private val changedFlags: Int,
) {
    /**
     * Re-runs ChartsBottomSheet with the captured arguments.
     */
    @Composable operator fun invoke() {
        // The captured values are fixed for the life of the instance, so showing another filter,
        // drink or limit means building a new one; calling onFilterUpdated doesn't change what
        // this instance passes.
        ChartsBottomSheet(
            modifier, selectedFilter, chartPlotData, limit, dayCount, totalDrinks, drink, onFilterUpdated,
            onDismiss,
        )
    }
}
