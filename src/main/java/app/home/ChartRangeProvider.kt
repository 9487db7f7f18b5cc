package app.home

import com.patrykandpatrick.vico.core.common.data.ExtraStore
import com.patrykandpatrick.vico.core.cartesian.data.CartesianLayerRangeProvider

/**
 * [identity] and [passValue] return the value unchanged.
 * [fixedValue] returns the constant given to the constructor.
 * [capAtZero] returns 0 for positive values and passes the rest through.
 */
class ChartRangeProvider(private val fixedValue: Double) : CartesianLayerRangeProvider {
    override fun getMaxY(minY: Double, maxY: Double, extraStore: ExtraStore): Double = fixedValue(minY, maxY, extraStore)
    fun identity(value: Double, _extraStore: ExtraStore): Double = value
    fun fixedValue(_value: Double, _otherValue: Double, _extraStore: ExtraStore): Double = fixedValue
    fun passValue(value: Double, _extraStore: ExtraStore): Double = value
    /**
     * Never returns a positive value: 5.0 gives 0.0, -3.0 stays -3.0, and NaN passes through
     * because NaN > 0.0 is false.
     */
    fun capAtZero(value: Double, _otherValue: Double, _extraStore: ExtraStore): Double =
        if (value > 0.0) 0.0 else value
}
