/*
 * Stores the arguments of one CaffeineMetabolismChart call in a composable lambda object, so the
 * chart can be handed on as content and drawn later with those values.
 */
package app.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.patrykandpatrick.vico.core.cartesian.data.CartesianChartModelProducer

private class ChartContentLambda(
    private val modelProducer: CartesianChartModelProducer,
    private val lineColor: Long,
    private val slotCount: Int,
    private val maxY: Double,
    private val bedIndex: Int,
    private val nowIndex: Int,
    private val thresholdLevel: Int,
    private val referenceLevel: Int,
    private val highlightLevel: Int,
    private val modifier: Modifier
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // Arguments pass through in constructor order; only lineColor changes, as Color(Long)
        // reads it as a packed ARGB value.
        CaffeineMetabolismChart(modelProducer, Color(lineColor), slotCount, maxY, bedIndex, nowIndex, thresholdLevel, referenceLevel, highlightLevel, modifier)
    }
}
