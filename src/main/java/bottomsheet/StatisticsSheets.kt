package bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.logs.TimeRange
import ui.logs.ChartData
import app.ui.logs.ChartsBottomSheet
import app.ui.logs.LogsFilterBottomSheet
import com.talvarex.dev.caffeinme.domain.drink.Drink

/** The logs' range filter sheet under the names the sheet host passes. */
@Composable
fun FiltersSheet(selectedFilter: LogsUiState, onFiltersChanged: (TimeRange) -> Unit, onDismiss: () -> Unit) =
    LogsFilterBottomSheet(selectedFilter, onFiltersChanged, onDismiss)

/** The statistics sheet under the names the sheet host passes. */
@Suppress("LongParameterList")
@Composable
fun Graphs(
    modifier: Modifier,
    selectedFilter: TimeRange,
    chartUiState: ChartData,
    sizeLimit: Int,
    applauseAmount: Int,
    mostOftenOrderedDrink: Drink?,
    caffeineIntake: Int,
    updateSelectedFilter: (TimeRange) -> Unit,
    closeSheet: () -> Unit,
) = ChartsBottomSheet(modifier, selectedFilter, chartUiState, sizeLimit, applauseAmount, caffeineIntake, mostOftenOrderedDrink, updateSelectedFilter, closeSheet)
