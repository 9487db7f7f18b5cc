/*
 * Prepares the values for the chart section from the home state and hands them on. It reads the
 * expanded flag, works out the y-axis ceiling from history and the two targets, and picks the line
 * colour from the current level. It also passes a setter for the flag as the toggle. Every
 * recomposition runs invoke again, so the ceiling is recomputed each time.
 */
package app.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.ui.logs.StateSetterAction
import com.patrykandpatrick.vico.core.cartesian.data.CartesianChartModelProducer
import intake.levelColor

/**
 * Draws the home tab's metabolism chart section: the caffeine level over the hourly slots.
 *
 * The y-axis top is 10% above the highest history value or the larger of the two targets.
 */
class MetabolismSectionLambda (
    val history: List<Double>,
    val threshold: Int,
    val sizeLimit: Int,
    val level: Int,
    val modelProducer: CartesianChartModelProducer,
    val bedIndex: Int,
    val nowIndex: Int,
    val halfLife: Double,
    val highlightLevel: Int,
    val isExpanded: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // Reading value here subscribes this composable, so toggling the flag recomposes the
        // chart.
        val expanded = isExpanded.value

        // The larger of threshold and sizeLimit; with empty history the axis top is this times 1.1.
        val targetIntake = maxOf(threshold, sizeLimit).toDouble()
        val highestIntake = if (history.isEmpty()) {
            targetIntake * 1.1
        } else {
            // max() throws on an empty list, which the branch above excludes. Example: max 300
            // over target 250 gives a top of 330.
            val maxValue = history.max()
            // The comparison is strict, so a history maximum equal to the target takes the target
            // branch, which gives the same top.
            if (maxValue > targetIntake) {
                maxValue * 1.1
            } else {
                // Example: history max 200, threshold 200 and sizeLimit 250 give a target of 250
                // and a top of 275.
                targetIntake * 1.1
            }
        }
        // The colour compares the current level with threshold only; sizeLimit plays no part here.
        val lineColor = level.levelColor(threshold)

        // The remember call has no keys, so the setter built on first composition is reused by
        // every later recomposition.
        CaffeineMetabolismChartSection(
            modelProducer,
            history,
            lineColor,
            expanded,
            highestIntake,
            bedIndex,
            nowIndex,
            halfLife,
            highlightLevel,
            threshold,
            sizeLimit,
            remember { StateSetterAction(isExpanded, 15) },
        )
    }
}
