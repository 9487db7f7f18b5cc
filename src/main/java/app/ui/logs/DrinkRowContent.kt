package app.ui.logs

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.talvarex.dev.caffeinme.domain.drink.Drink
import ui.logs.ChartData

/**
 * Field names don't match the callee's parameters; values are forwarded by position in declaration
 * order.
 */
private class DrinkRowContent(
    private val modifier: Modifier,
    private val onDismiss: CaffeineLogState,
    private val onConfirm: ChartData,
    private val onCancel: Int,
    private val onAmountChange: Int,
    private val onShowTime: Int,
    private val drink: Drink,
    private val onSelect: (String) -> Unit,
    private val onLongPress: () -> Unit,
    private val changedFlags: Int,
) : Function2<Composer?, Int, Unit> {
    /**
     * Setting bit 0 forces the restarted ChartsBottomSheet to recompose rather than skip.
     */
    override fun invoke(composer: Composer?, keyChanged: Int) {
        ChartsBottomSheet(
            modifier, onDismiss, onConfirm, onCancel, onAmountChange, onShowTime, drink, onSelect,
            onLongPress, composer, updateChangedFlags(changedFlags or 0b1),
        )
    }
}
