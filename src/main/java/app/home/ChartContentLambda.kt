package app.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.patrykandpatrick.vico.core.cartesian.data.CartesianChartModelProducer

private class ChartContentLambda(
    private val context: CartesianChartModelProducer,
    private val intakePalette: Long,
    private val predictedActiveLever: Int,
    private val currentActiveLever: Double,
    private val renderAxisStart: Int,
    private val renderAxisEnd: Int,
    private val what: Int,
    private val baseline: Int,
    private val beforeMidnight: Int,
    private val afterMidnight: Modifier
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {

        // renderAxisStart fills the plotRight slot and renderAxisEnd the plotLeft slot; the call
        // is positional, so swapping these changes what the layout receives.
        val plotRight = renderAxisStart
        val plotLeft = renderAxisEnd

        CaffeineMetabolismChart(context, Color(intakePalette), predictedActiveLever, currentActiveLever, plotRight, plotLeft, what, baseline, beforeMidnight, afterMidnight)
    }
}
