package app.home

import android.graphics.RectF
import Z1.k_2
import Z1.n_2
import Z1.p_2

class DimensionScaleRule(private val scale: Int) : p_2 {
    override fun a(
        ctx: k_2,
        horizontalDimensions: n_2,
        space: RectF,
        snapFactor: Float
    ): Float {
        // Example: a sum of 96 with scale 2 gives 96 * 2 / 48 = 4, then 3.7.
        return ((horizontalDimensions.d + horizontalDimensions.e + horizontalDimensions.c(ctx)) * scale / 48.0f) * 0.925f
    }
}
