package app.ui.checkbox

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

// Negative half of the given size, in pixels.
private class DensityHalfOffset(
    private val density: Density,
    private val sizeDp: Float
) : (Int) -> Int {
    /**
     * fullWidth is not used. With sizeDp = 24 at density 2, this gives -12dp, or -24 px.
     */
    override fun invoke(fullWidth: Int): Int =
        with(density) { Dp((sizeDp * -0.5).toFloat()).roundToPx() }
}
