package app.ui.logs

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp

private class ColoredChipBuilder(
    private val color: Color,
    private val shape: g2.g,
    private val count: String,
) : Function2<f2.n_2, h2.e, Unit> {
    override fun invoke(p1: f2.n_2, p2: h2.e) {
        // Only color, shape and count vary between chips; the other arguments are fixed.
        p1.a(
            f2.l_2(
                g2.d(
                    color.toArgb(),
                    j2.f.e,
                    f2.e.e,

                    // Border disabled
                    Color.Transparent.toArgb(),
                    0.dp,
                    null,
                    null,
                ), shape, count
            )
        )
    }
}
