package app.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.patrykandpatrick.vico.compose.cartesian.axis.rememberBottom
import com.patrykandpatrick.vico.compose.cartesian.rememberCartesianChart
import com.patrykandpatrick.vico.compose.common.component.rememberLineComponent
import com.patrykandpatrick.vico.compose.common.fill
import com.patrykandpatrick.vico.core.cartesian.CartesianChart
import com.patrykandpatrick.vico.core.cartesian.CartesianDrawingContext
import com.patrykandpatrick.vico.core.cartesian.CartesianMeasuringContext
import com.patrykandpatrick.vico.core.cartesian.FadingEdges
import com.patrykandpatrick.vico.core.cartesian.axis.Axis
import com.patrykandpatrick.vico.core.cartesian.axis.HorizontalAxis
import com.patrykandpatrick.vico.core.cartesian.data.CartesianValueFormatter
import com.patrykandpatrick.vico.core.cartesian.decoration.Decoration
import com.patrykandpatrick.vico.core.cartesian.layer.CartesianLayer
import com.patrykandpatrick.vico.core.cartesian.marker.CartesianMarker
import com.patrykandpatrick.vico.core.common.Dimensions
import com.patrykandpatrick.vico.core.common.Legend
import com.patrykandpatrick.vico.core.common.component.LineComponent
import com.patrykandpatrick.vico.core.common.component.Shadow
import com.patrykandpatrick.vico.core.common.component.TextComponent
import com.patrykandpatrick.vico.core.common.data.ExtraStore
import com.patrykandpatrick.vico.core.common.shape.Shape

/** The contents of the home's small buttons, one per file of their composables. */
object HomeButtonContents

/** A line of one colour. */
@Composable
fun rememberLineComponent(color: Color, thickness: Dp, shape: Shape, margins: Dimensions, shadow: Shadow?): LineComponent =
    rememberLineComponent(fill(color), thickness, shape, margins, shadow = shadow)

/** A bottom axis with guidelines, labels and the given axis line and ticks. */
@Composable
fun HorizontalAxis.Companion.rememberBottom(
    guideline: LineComponent,
    label: TextComponent,
    valueFormatter: CartesianValueFormatter,
    line: LineComponent?,
    tick: LineComponent?,
) = rememberBottom(line = line, label = label, valueFormatter = valueFormatter, tick = tick, guideline = guideline)

/** A chart of [layers] with a start and a bottom axis. */
@Composable
fun rememberCartesianChart(
    layers: Array<CartesianLayer<*>>,
    startAxis: Axis<Axis.Position.Vertical.Start>,
    bottomAxis: Axis<Axis.Position.Horizontal.Bottom>,
    marker: CartesianMarker,
    legend: Legend<CartesianMeasuringContext, CartesianDrawingContext>?,
    fadingEdges: FadingEdges,
    decorations: List<Decoration>,
    persistentMarkers: CartesianChart.PersistentMarkerScope.(ExtraStore) -> Unit,
) = rememberCartesianChart(
    *layers,
    startAxis = startAxis,
    bottomAxis = bottomAxis,
    marker = marker,
    legend = legend,
    fadingEdges = fadingEdges,
    decorations = decorations,
    persistentMarkers = persistentMarkers,
)
