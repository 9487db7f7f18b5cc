package app.home

import com.patrykandpatrick.vico.core.cartesian.data.LineCartesianLayerModel
import com.patrykandpatrick.vico.core.common.data.ExtraStore

/**
 * Chart lambdas: a fixed value of 50.0, a hand label, and a line series
 * over 0..48 for both x and y.
 */
private class ChartLambda2 private constructor(private val kind: Int = 0) : (Any) -> Any {
    /**
     * kind picks the result: 0 gives 50.0, 1 the label, and any other value adds the series 0..48
     * (as x and as y) to the builder.
     */
    override fun invoke(p1: Any): Any = when (kind) {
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
        val VERTICAL_STEP = ChartLambda2(0)
        val THRESHOLD_LABEL = ChartLambda2(1)
        val DAY_SERIES = ChartLambda2(2)
    }
}

/** The metabolism chart's y step and threshold label. */
@Suppress("UNCHECKED_CAST")
object ChartLambdas {
    val verticalItemFunction = ChartLambda2.VERTICAL_STEP as (ExtraStore) -> Double
    val thresholdLabel = ChartLambda2.THRESHOLD_LABEL as (ExtraStore) -> CharSequence
}
