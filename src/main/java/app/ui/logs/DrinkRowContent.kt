package app.ui.logs

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.talvarex.dev.caffeinme.domain.drink.Drink
import ui.logs.ChartData

/**
 * Field names don't match the callee's parameters; values are forwarded by position in declaration
 * order.
 */
private class DrinkRowContent(
    private val modifier: Modifier,
    private val onDismiss: TimeRange,
    private val onConfirm: ChartData,
    private val onCancel: Int,
    private val onAmountChange: Int,
    private val onShowTime: Int,
    private val drink: Drink,
    private val onSelect: (TimeRange) -> Unit,
    private val onLongPress: () -> Unit,
    private val changedFlags: Int,
) {
    /**
     * Re-runs ChartsBottomSheet with the captured arguments.
     */
    @Composable operator fun invoke() {
        ChartsBottomSheet(
            modifier, onDismiss, onConfirm, onCancel, onAmountChange, onShowTime, drink, onSelect,
            onLongPress,
        )
    }
}
