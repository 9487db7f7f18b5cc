package app.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.ui.logs.StateSetterAction
import com.patrykandpatrick.vico.core.cartesian.data.CartesianChartModelProducer
import intake.levelColor

/**
 * Chart lambda used when rendering metabolism bars.
 *
 * The y-axis top is 10% above the highest history value or the larger of the two targets.
 */
class MetabolismSectionLambda (
    val history: List<Double>,
    val raw: Int,
    val balls: Int,
    val maxIndex: Int,
    val chartUnit: CartesianChartModelProducer,
    val lambda: Int,
    val firstComposer: Int,
    val secondComposer: Double,
    val target: Int,
    val isExpanded: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // Reading value here subscribes this composable, so toggling the flag recomposes the
        // chart.
        val expanded = isExpanded.value

        // The larger of raw and balls; with empty history the axis top is this times 1.1.
        val targetIntake = maxOf(raw, balls).toDouble()
        val highestIntake = if (history.isEmpty()) {
            targetIntake * 1.1
        } else {
            // max() throws on an empty list, which the branch above excludes. Example: max 300
            // over target 250 gives a top of 330.
            val maxValue = history.max()
            if (maxValue > targetIntake) {
                maxValue * 1.1
            } else {
                targetIntake * 1.1
            }
        }
        val windowMillis = maxIndex.levelColor(raw)

        CaffeineMetabolismChartSection(
            chartUnit,
            history,
            windowMillis,
            expanded,
            highestIntake,
            lambda,
            firstComposer,
            secondComposer,
            target,
            raw,
            balls,
            remember { StateSetterAction(isExpanded, 15) },
        )
    }
}
