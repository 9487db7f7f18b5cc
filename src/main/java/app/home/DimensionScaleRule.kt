/*
 * Computes an absolute scroll value for a Vico cartesian chart as a share of the chart's whole
 * measured width, so the starting position depends on the slot passed in.
 */
package app.home

import android.graphics.RectF
import com.patrykandpatrick.vico.core.cartesian.CartesianMeasuringContext
import com.patrykandpatrick.vico.core.cartesian.HorizontalDimensions
import com.patrykandpatrick.vico.core.cartesian.Scroll

class DimensionScaleRule(private val slot: Int) : Scroll.Absolute {
    /**
     * Adds both paddings to the scalable content width, takes slot forty-eighths of that total,
     * then multiplies by 0.925.
     */
    override fun getValue(
        ctx: CartesianMeasuringContext,
        horizontalDimensions: HorizontalDimensions,
        space: RectF,
        snapFactor: Float
    ): Float {
        // Example: a sum of 96 with slot 2 gives 96 * 2 / 48 = 4, then 3.7.
        return ((horizontalDimensions.startPadding + horizontalDimensions.endPadding + horizontalDimensions.getScalableContentWidth(ctx)) * slot / 48.0f) * 0.925f
    }
}
