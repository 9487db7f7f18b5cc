/*
 * Builds the chart marker from theme colours through Vico's remember helpers, so its components
 * are kept across recompositions.
 */
package app.ui.logs

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.patrykandpatrick.vico.compose.cartesian.axis.rememberAxisGuidelineComponent
import com.patrykandpatrick.vico.compose.cartesian.marker.rememberDefaultCartesianMarker
import com.patrykandpatrick.vico.compose.common.component.rememberShapeComponent
import com.patrykandpatrick.vico.compose.common.component.rememberTextComponent
import com.patrykandpatrick.vico.compose.common.dimensions
import com.patrykandpatrick.vico.compose.common.fill
import com.patrykandpatrick.vico.core.cartesian.marker.CartesianMarker
import com.patrykandpatrick.vico.core.cartesian.marker.DefaultCartesianMarker
import com.patrykandpatrick.vico.core.common.shape.CorneredShape

/** The charts' marker: the value in a pill at [labelPosition], a dot on the point when [showIndicator], and a guideline. */
@Composable
fun rememberMarker(labelPosition: DefaultCartesianMarker.LabelPosition, showIndicator: Boolean): CartesianMarker {
    // On-surface text inside a surface-filled pill, padded 8 dp horizontally and 4 dp vertically,
    // so the value stays readable over the plotted lines.
    val label = rememberTextComponent(
        color = MaterialTheme.colorScheme.onSurface,
        padding = dimensions(8.dp, 4.dp),
        background = rememberShapeComponent(fill(MaterialTheme.colorScheme.surface), CorneredShape.Pill),
    )
    // It is created even when showIndicator is false, so the remember calls run in the same order
    // whichever way the flag is set.
    val indicator = rememberShapeComponent(fill(MaterialTheme.colorScheme.primary), CorneredShape.Pill)
    // The indicator lambda ignores the series colour it is given, so every point gets the same
    // primary-coloured 8 dp dot.
    return rememberDefaultCartesianMarker(
        label = label,
        labelPosition = labelPosition,
        indicator = if (showIndicator) { _ -> indicator } else null,
        indicatorSize = 8.dp,
        guideline = rememberAxisGuidelineComponent(),
    )
}
