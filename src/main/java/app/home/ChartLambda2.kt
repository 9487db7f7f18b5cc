package app.home

import com.patrykandpatrick.vico.core.cartesian.data.LineCartesianLayerModel
import com.patrykandpatrick.vico.core.common.data.ExtraStore

/**
 * Chart lambdas: a fixed value of 50.0, a hand label, and a line series
 * over 0..48 for both x and y.
 */
private class ChartLambda2 private constructor(private val _unused: Int = 0) : (Any) -> Any {
    /**
     * _unused picks the result: 0 gives 50.0, 1 the label, and any other value calls a with 0..48
     * twice.
     */
    override fun invoke(p1: Any): Any = when (_unused) {
        0 -> 50.0
        1 -> " \u270b "
        else -> {
            (p1 as LineCartesianLayerModel.BuilderScope).series(
                (0..48).toList(),
                (0..48).toList(),
            )
            Unit
        }
    }
    companion object {
        val INSTANCE = ChartLambda2(0)
        val CLEAR_RULES = ChartLambda2(1)
        val COFFEE_LINE = ChartLambda2(2)
    }
}

/** The metabolism chart's y step and threshold label. */
@Suppress("UNCHECKED_CAST")
object ChartLambdas {
    val verticalItemFunction = ChartLambda2.INSTANCE as (ExtraStore) -> Double
    val thresholdLabel = ChartLambda2.CLEAR_RULES as (ExtraStore) -> CharSequence
}
