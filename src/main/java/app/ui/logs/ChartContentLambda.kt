package app.ui.logs

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import ui.logs.ChartData

class ChartContentLambda(
    val modifier: Modifier,
    val labelColor: Color,
    val axisValue: Long,
    val data: ChartData,
    val rangeIndex: Int,
    val xAxisModel: b2.s_2,
    val chartHeight: Float,
    val legend: f2.g,
) {
    @Composable
    operator fun invoke() {
        // All fields pass straight to ChartView in declaration order. The call is positional, so
        // reordering fields changes which value fills which slot.
        ChartView(
            modifier,
            labelColor,
            axisValue,
            data,
            rangeIndex,
            xAxisModel,
            chartHeight,
            legend,
        )
    }

}
