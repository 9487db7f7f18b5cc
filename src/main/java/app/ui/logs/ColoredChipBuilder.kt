/*
 * Adds one legend entry to a Vico legend: a pill-shaped marker filled with the given color, paired
 * with the given text component and label.
 */
package app.ui.logs

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.patrykandpatrick.vico.core.common.AdditionScope
import com.patrykandpatrick.vico.core.common.Dimensions
import com.patrykandpatrick.vico.core.common.Fill
import com.patrykandpatrick.vico.core.common.LegendItem
import com.patrykandpatrick.vico.core.common.component.ShapeComponent
import com.patrykandpatrick.vico.core.common.component.TextComponent
import com.patrykandpatrick.vico.core.common.data.ExtraStore
import com.patrykandpatrick.vico.core.common.shape.CorneredShape

class ColoredChipBuilder(
    private val color: Color,
    private val labelComponent: TextComponent,
    private val label: String,
) : Function2<AdditionScope<LegendItem>, ExtraStore, Unit> {
    /**
     * The ExtraStore argument is not read, and every call appends another entry, so invoking twice
     * shows the chip twice. Compose colors go through toArgb because Fill takes a packed ARGB int.
     */
    override fun invoke(p1: AdditionScope<LegendItem>, p2: ExtraStore) {
        // Only color, labelComponent and label vary between chips; the other arguments are fixed.
        p1.add(
            LegendItem(
                ShapeComponent(
                    Fill(color.toArgb()),
                    CorneredShape.Pill,
                    Dimensions.Empty,

                    // Border disabled
                    Fill(Color.Transparent.toArgb()),
                    0f,
                    null,
                ), labelComponent, label
            )
        )
    }
}
