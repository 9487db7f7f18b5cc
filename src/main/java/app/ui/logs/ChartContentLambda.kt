package app.ui.logs

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.patrykandpatrick.vico.core.cartesian.CartesianDrawingContext
import com.patrykandpatrick.vico.core.cartesian.CartesianMeasuringContext
import com.patrykandpatrick.vico.core.cartesian.data.CartesianValueFormatter
import com.patrykandpatrick.vico.core.common.Legend
import ui.logs.ChartData

class ChartContentLambda(
    val modifier: Modifier,
    val labelColor: Color,
    val axisValue: Long,
    val data: ChartData,
    val rangeIndex: Int,
    val xAxisModel: CartesianValueFormatter,
    val chartHeight: Float,
    val legend: Legend<CartesianMeasuringContext, CartesianDrawingContext>?,
) {
    @Composable
    operator fun invoke() {
        // All fields pass straight to ChartView in declaration order. The call is positional, so
        // reordering fields changes which value fills which slot.
        ChartView(
            modifier,
            labelColor,
            Color(axisValue),
            data,
            rangeIndex,
            xAxisModel,
            chartHeight,
            legend,
        )
    }

}
