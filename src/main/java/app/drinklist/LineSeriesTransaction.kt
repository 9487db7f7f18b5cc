package app.drinklist

import com.patrykandpatrick.vico.core.cartesian.data.CartesianChartModelProducer
import com.patrykandpatrick.vico.core.cartesian.data.lineSeries
import kotlin.math.roundToInt

// Plots the values against their indices, rounded to whole numbers
fun LineSeriesTransaction(values: List<Number>): CartesianChartModelProducer.Transaction.() -> Unit = {
    lineSeries {
        // X is each value's index. roundToInt rounds ties up (2.5 to 3, -2.5 to -2) and throws on
        // NaN.
        series(values.indices.toList(), values.map { it.toDouble().roundToInt() })
    }
}
