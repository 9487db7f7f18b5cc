package app.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class ChartContentLambda(
    private val context: b2.k_2,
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

        renderAnimatedChartLayout(context, intakePalette, predictedActiveLever, currentActiveLever, plotRight, plotLeft, what, baseline, beforeMidnight, afterMidnight)
    }
}
