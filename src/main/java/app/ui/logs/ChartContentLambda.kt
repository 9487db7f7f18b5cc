/*
 * Holds the arguments for one ChartView call, so the chart can be passed around and drawn later as
 * a parameterless composable.
 */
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
    val lineColor: Color,
    val limitLineColor: Long,
    val chartPlotData: ChartData,
    val decimalPlaces: Int,
    val valueFormatter: CartesianValueFormatter,
    val bottomAxisSize: Float,
    val legend: Legend<CartesianMeasuringContext, CartesianDrawingContext>?,
) {
    @Composable
    operator fun invoke() {
        // limitLineColor is kept as a Long and becomes a Compose Color only here. Color(Long)
        // reads its low 32 bits as an ARGB value. The legend may be null.
        ChartView(
            modifier,
            lineColor,
            Color(limitLineColor),
            chartPlotData,
            decimalPlaces,
            valueFormatter,
            bottomAxisSize,
            legend,
        )
    }

}
