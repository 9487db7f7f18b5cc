/*
 * Builds a single-series Vico line chart with a fading area fill, dashed reference and threshold
 * lines, an optional solid highlight line, two persistent markers and a scrollable bottom axis of
 * hour labels. The data comes only from the CartesianChartModelProducer the caller passes in. The
 * composable assembles remembered styling components and hands them, with that producer, to
 * CartesianChartHost. Most components are wrapped in remember, keyed on the inputs they read, so a
 * recomposition with unchanged levels, colors and marker positions reuses them. The dashed-line
 * helper at the end builds both the reference line and the threshold line, so the two share one
 * shape, shadow and label style.
 */
package app.home

import com.patrykandpatrick.vico.compose.cartesian.axis.rememberBottom
import com.patrykandpatrick.vico.compose.cartesian.VicoScrollState
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Layout
import androidx.compose.animation.core.EaseInOutSine
import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.logs.rememberMarker
import com.patrykandpatrick.vico.compose.cartesian.CartesianChartHost
import com.patrykandpatrick.vico.compose.cartesian.axis.rememberAxisGuidelineComponent
import com.patrykandpatrick.vico.compose.cartesian.axis.rememberAxisLabelComponent
import com.patrykandpatrick.vico.compose.cartesian.axis.rememberStart
import com.patrykandpatrick.vico.compose.cartesian.rememberFadingEdges
import com.patrykandpatrick.vico.compose.cartesian.rememberVicoScrollState
import com.patrykandpatrick.vico.compose.cartesian.rememberVicoZoomState
import com.patrykandpatrick.vico.compose.common.component.rememberLineComponent
import com.patrykandpatrick.vico.compose.common.component.rememberShapeComponent
import com.patrykandpatrick.vico.compose.common.component.rememberTextComponent
import com.patrykandpatrick.vico.compose.common.component.shadow
import com.patrykandpatrick.vico.compose.common.data.rememberExtraLambda
import com.patrykandpatrick.vico.compose.common.dimensions
import com.patrykandpatrick.vico.compose.common.fill
import com.patrykandpatrick.vico.core.cartesian.AutoScrollCondition
import com.patrykandpatrick.vico.core.cartesian.CartesianChart
import com.patrykandpatrick.vico.core.cartesian.Scroll
import com.patrykandpatrick.vico.core.cartesian.axis.HorizontalAxis
import com.patrykandpatrick.vico.core.cartesian.axis.VerticalAxis
import com.patrykandpatrick.vico.core.cartesian.data.CartesianChartModelProducer
import com.patrykandpatrick.vico.core.cartesian.data.CartesianValueFormatter
import com.patrykandpatrick.vico.core.cartesian.data.LineCartesianLayerDrawingModel
import com.patrykandpatrick.vico.core.cartesian.decoration.HorizontalLine
import com.patrykandpatrick.vico.core.cartesian.layer.CartesianLayer
import com.patrykandpatrick.vico.core.cartesian.layer.LineCartesianLayer
import com.patrykandpatrick.vico.core.cartesian.marker.DefaultCartesianMarker
import com.patrykandpatrick.vico.core.common.Fill
import com.patrykandpatrick.vico.core.common.HorizontalPosition
import com.patrykandpatrick.vico.core.common.ValueWrapper
import com.patrykandpatrick.vico.core.common.VerticalPosition
import com.patrykandpatrick.vico.core.common.copyColor
import com.patrykandpatrick.vico.core.common.data.CartesianLayerDrawingModelInterpolator
import com.patrykandpatrick.vico.core.common.data.ExtraStore
import com.patrykandpatrick.vico.core.common.shader.DynamicShader
import com.patrykandpatrick.vico.core.common.shape.CorneredShape
import com.patrykandpatrick.vico.core.common.shape.DashedShape
import common.DailyLimitLabel
import intake.levelColor

/**
 * slotCount and secondMarkerX feed the hour formatter, and firstMarkerX sets the starting scroll
 * and the first persistent marker. The three levels choose the horizontal lines, and a
 * highlightLevel of 0 means no highlight line is drawn.
 */
@Composable
public fun CaffeineMetabolismChart(
    modelProducer: CartesianChartModelProducer,
    lineColor: Color,
    slotCount: Int,
    maxY: Double,
    secondMarkerX: Int,
    firstMarkerX: Int,
    thresholdLevel: Int,
    referenceLevel: Int,
    highlightLevel: Int,
    modifier: Modifier,
) {
    val context = LocalContext.current
    // The touch marker places its label around the touched point and passes false, while both
    // persistent markers put their label above the point and pass true.
    val marker = rememberMarker(DefaultCartesianMarker.LabelPosition.AroundPoint, false)
    val abovePoint = DefaultCartesianMarker.LabelPosition.AbovePoint
    val firstPersistentMarker = rememberMarker(abovePoint, true)
    val secondPersistentMarker = rememberMarker(abovePoint, true)

    // Keyed on firstMarkerX, so the starting position is recomputed only when that marker moves;
    // the same Scroll value is passed below as both the initial scroll and the auto-scroll target.
    val initialScroll: Scroll.Absolute = remember(firstMarkerX) { DimensionScaleRule(firstMarkerX) }
    // Auto-scroll waits 5000 ms, then animates for 3000 ms with an ease-out curve.
    val animationSpec: TweenSpec<Float> = tween(
        durationMillis = 3000,
        delayMillis = 5000,
        easing = EaseOut
    )
    // Auto-scroll runs only when the model gets more points, so changing values without adding
    // points leaves the scroll position as it is.
    val scrollState: VicoScrollState = rememberVicoScrollState(true, initialScroll, initialScroll, AutoScrollCondition.OnModelSizeIncreased, animationSpec)

    val emptyLines = emptyList<HorizontalLine>()
    // Example: a highlightLevel of 0 adds nothing, so the chart gets only the reference and
    // threshold lines; any other value adds one solid line, for three in all.
    val highlightLines: List<*> =
        if (highlightLevel == 0) {
            emptyLines
        } else {
            // The line and its label background both take the level's color from levelColor, at
            // 75% and 85% opacity respectively.
            val highlightLineColor = highlightLevel.levelColor(thresholdLevel).copy(alpha = 0.75f)
            val highlightThickness = 1.dp
            val labelBackgroundColor = highlightLevel.levelColor(thresholdLevel).copy(alpha = 0.85f)
            val labelTextColor = Color.White
            val labelPosition = HorizontalPosition.Center
            // Both lambdas come from HorizontalLineLambda with the same level and differ only in
            // the second argument; each is rebuilt when highlightLevel changes.
            val yFunction = remember(highlightLevel) { HorizontalLineLambda(highlightLevel, 2) }
            val labelFunction = remember(highlightLevel) { HorizontalLineLambda(highlightLevel, 3) }

            // Solid horizontal line with a monospace label
            val shape = CorneredShape.Pill
            val shadow = shadow(0.5.dp, 0.5.dp, 0.5.dp, highlightLineColor)
            val line = rememberLineComponent(
                highlightLineColor,
                highlightThickness,
                shape,
                dimensions(horizontal = 3.dp),
                shadow = shadow
            )
            val labelBackground = rememberShapeComponent(fill(labelBackgroundColor), shape)
            val labelPadding = dimensions(6.dp, 1.dp, 6.dp, 1.dp)
            // Negative vertical margins of 8 dp on each side let the label box sit over the line
            // instead of adding to the layout height.
            val labelMargins = dimensions(vertical = (-8).dp)
            val labelTextSize = TextUnit(10f, TextUnitType.Sp)
            val typeface = Typeface.MONOSPACE
            val labelComponent = rememberTextComponent(
                labelTextColor,
                typeface,
                labelTextSize,
                lineCount = 1,
                margins = labelMargins,
                padding = labelPadding,
                background = labelBackground
            )
            // Rebuilt when the level's y function, line or label changes.
            val horizontalLine = remember(yFunction, line, labelComponent, labelFunction) {
                // The casts give the untyped lambdas the ExtraStore function types that
                // HorizontalLine requires.
                HorizontalLine(yFunction as (ExtraStore) -> Double, line, labelComponent, labelFunction as (ExtraStore) -> CharSequence, labelPosition)
            }
            listOf(horizontalLine)
        }

    // Remembered per lineColor, and areaFill below is keyed on this object, so a new line color
    // rebuilds the gradient too.
    val lineFill = remember(lineColor) { LineCartesianLayer.LineFill.single(Fill(lineColor.toArgb())) }
    val lineThickness = 2.dp
    // Area below the line fades from half opacity to transparent
    val areaFill = remember(lineFill) {
        run {
            val fillColor = lineColor.toArgb()
            // Returns 0 for every extras store, which sets the split between the two fills at y =
            // 0: area above it uses topFill and area below uses bottomFill.
            val areaFillMode = { _: ExtraStore -> 0 }
            // The top gradient goes from 50% opacity down to transparent, and the bottom one is
            // its mirror, going from transparent to 50%.
            val topFill = Fill(
                DynamicShader.verticalGradient(intArrayOf(fillColor.copyColor(alpha = 0.5f), fillColor.copyColor(alpha = 0.0f)))
            )
            val bottomFill = Fill(
                DynamicShader.verticalGradient(intArrayOf(fillColor.copyColor(alpha = 0.0f), fillColor.copyColor(alpha = 0.5f)))
            )
            LineCartesianLayer.AreaFill.double(topFill, bottomFill, areaFillMode)
        }
    }
    val strokeCap = StrokeCap.Round
    // Joins points with curves instead of straight segments; 0.5 is the curvature passed to Vico.
    val pointConnector = remember { LineCartesianLayer.PointConnector.cubic(0.5f) }
    val pointsPosition = VerticalPosition.Top
    val dataLabelFormatter: CartesianValueFormatter = remember { CartesianValueFormatter.decimal() }
    val chartLine = remember(
        lineFill,
        lineThickness,
        areaFill,
        strokeCap,
        null,
        pointConnector,
        null,
        pointsPosition,
        0.0f,
        0.0f
    ) {
        // strokeCap is set to StrokeCap.Round above, so this resolves to Paint.Cap.ROUND; the
        // other branches map the remaining Compose caps to their Android equivalents.
        val cap: Paint.Cap = when (strokeCap) {
            StrokeCap.Butt -> Paint.Cap.BUTT
            StrokeCap.Round -> Paint.Cap.ROUND
            StrokeCap.Square -> Paint.Cap.SQUARE
            else -> throw IllegalArgumentException(
                "Not `StrokeCap.Butt`, `StrokeCap.Round`, or `StrokeCap.Square`."
            )
        }
        // Vico takes the thickness as a plain float, so 2.dp is passed as 2f, and data labels use
        // the remembered decimal formatter.
        LineCartesianLayer.Line(
            lineFill,
            lineThickness.value,
            areaFill,
            cap, null,
            pointConnector,
            null,
            pointsPosition,
            dataLabelFormatter,
            0.0f
        )
    }

    // Every series in the model is drawn with the same chartLine style.
    val lineProvider = LineCartesianLayer.LineProvider.series(chartLine)
    val rangeProvider = ChartRangeProvider(maxY)
    val pointSpacing = 32.dp
    val drawingModelInterpolator = remember { CartesianLayerDrawingModelInterpolator.default<LineCartesianLayerDrawingModel.PointInfo, LineCartesianLayerDrawingModel>() }
    // Holds the last built layer across recompositions; it is read and written only inside the
    // next remember block.
    val layerExtras = remember { ValueWrapper<LineCartesianLayer?>(null) }
    // Reuses the previous layer's state when the layer is rebuilt
    val lineLayer = remember(lineProvider, pointSpacing, rangeProvider, null, drawingModelInterpolator) {
        // On first composition the wrapper is null, so a fresh layer is built; every later rebuild
        // copies the stored layer and stores the copy back.
        val previousLayer = layerExtras.value
        val newLayer = if (previousLayer != null) {
            previousLayer.copy(lineProvider, pointSpacing.value, rangeProvider, null, drawingModelInterpolator)
        } else {
            LineCartesianLayer(lineProvider, pointSpacing.value, rangeProvider, null, drawingModelInterpolator)
        }
        layerExtras.value = newLayer
        newLayer
    }
    val layers = arrayOf<CartesianLayer<*>>(lineLayer)

    // The same four values key both the builder and rememberExtraLambda, so the persistent markers
    // are set again whenever either x position or either marker component changes.
    val markerKeys = arrayOf<Any>(firstMarkerX, secondMarkerX, firstPersistentMarker, secondPersistentMarker)
    val markerBuilder: CartesianChart.PersistentMarkerScope.(ExtraStore) -> Unit = remember(
        firstPersistentMarker,
        firstMarkerX,
        secondPersistentMarker,
        secondMarkerX
    ) {
        PersistentMarkerLambda(firstPersistentMarker, firstMarkerX, secondPersistentMarker, secondMarkerX, 0)
    }
    val persistentMarkers = rememberExtraLambda(*markerKeys, lambda = markerBuilder)

    val verticalLabelPlacement = VerticalAxis.HorizontalLabelPosition.Outside
    val titleTextColor = MaterialTheme.colorScheme.onPrimary
    // The axis title is 9 sp monospace text in onPrimary on a secondary-colored pill, with more
    // horizontal than vertical padding.
    val titleBackground = rememberShapeComponent(fill(MaterialTheme.colorScheme.secondary), CorneredShape.Pill)
    val titlePadding = dimensions(16.dp, 2.dp, 16.dp, 4.dp)
    val typeface = Typeface.MONOSPACE
    val titleTextSize = TextUnit(9.0f, TextUnitType.Sp)
    val titleMargins = dimensions(bottom = 4.dp)
    val titleComponent = rememberTextComponent(
        titleTextColor,
        typeface,
        titleTextSize,
        margins = titleMargins,
        padding = titlePadding,
        background = titleBackground
    )
    // The title text is read from a string resource by its numeric id.
    val title = stringResource(2131755324)
    val verticalLabel = rememberAxisLabelComponent(MaterialTheme.colorScheme.onSurface, typeface, 9.sp)
    // Remembered without keys; the step between labeled values comes from
    // ChartLambdas.verticalItemFunction.
    val verticalItemPlacer = remember { VerticalAxis.ItemPlacer.step(ChartLambdas.verticalItemFunction, true) }
    val verticalAxis = VerticalAxis.rememberStart(label = verticalLabel, horizontalLabelPosition = verticalLabelPlacement, itemPlacer = verticalItemPlacer, titleComponent = titleComponent, title = title)

    // Axis labels give each slot's hour, and the bed slot secondMarkerX reads "bed time".
    val hourFormatter = HourLabelFormatter(context, slotCount, secondMarkerX)
    // Bottom labels use 8 sp, one size below the vertical axis labels, with opposite alignment.
    val horizontalLabel = rememberAxisLabelComponent(
        MaterialTheme.colorScheme.onSurface,
        typeface,
        8.sp,
        Layout.Alignment.ALIGN_OPPOSITE
    )
    val guidelineColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f)
    val guidelineThickness = 1.dp
    // Guideline fades from the content color into the surface color
    val guidelineShader = DynamicShader.verticalGradient(
        intArrayOf(
            MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f).toArgb(),
            MaterialTheme.colorScheme.surface.toArgb()
        ),
        floatArrayOf(0.0f, 1.0f)
    )
    val guidelineShadow = shadow(
        2.dp,
        1.dp,
        1.dp,
        MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f)
    )
    // Each slot gets a guideline with the gradient fill and a soft shadow, and its label is
    // produced by hourFormatter.
    val horizontalAxis = HorizontalAxis.rememberBottom(
        rememberAxisGuidelineComponent(fill(guidelineShader), guidelineThickness, shadow = guidelineShadow),
        horizontalLabel,
        hourFormatter,
        null,
        null
    )

    val fadingEdges = rememberFadingEdges()
    // The reference line and its label background share the same grey.
    val dashedLineColor = Color(0xFFA199A4)
    val dashedThickness = 0.75.dp
    val dashedLabelBackgroundColor = Color(0xFFA199A4)
    val referenceLabelPosition = HorizontalPosition.End
    // The y lambda is rebuilt per referenceLevel, but the label depends only on the context.
    val referenceY = remember(referenceLevel) { HorizontalLineLambda(referenceLevel, 0) }
    val referenceLabel = remember(context) { DailyLimitLabel(context, 21) }
    val referenceLine = rememberDashedComposeHorizontalLine(
        dashedLabelBackgroundColor,
        dashedLineColor,
        referenceY,
        referenceLabel,
        dashedThickness,
        referenceLabelPosition
    )
    // The threshold line and its label background both use the threshold level's own color.
    val thresholdLabelBackgroundColor = thresholdLevel.levelColor(thresholdLevel)
    val thresholdLineColor = thresholdLevel.levelColor(thresholdLevel)
    val thresholdY = remember(thresholdLevel) { HorizontalLineLambda(thresholdLevel, 1) }
    // The label sits at the start edge, opposite the reference label, with its 10 sp size passed
    // explicitly.
    val thresholdLine = rememberDashedComposeHorizontalLine(
        thresholdLabelBackgroundColor,
        thresholdLineColor,
        thresholdY,
        ChartLambdas.thresholdLabel,
        0.75.dp,
        HorizontalPosition.Start,
        10.0f
    )
    // The reference line comes first, then the threshold line, then any highlight line; the cast
    // restores the element type that highlightLines lost as List<*>.
    val horizontalLines = listOf(referenceLine, thresholdLine) + highlightLines as List<HorizontalLine>

    // Model updates animate over 1000 ms after a 500 ms delay, easing in and out.
    CartesianChartHost(
        rememberCartesianChart(
            layers,
            verticalAxis,
            horizontalAxis,
            marker,
            null,
            fadingEdges,
            horizontalLines,
            persistentMarkers
        ),
        modelProducer,
        modifier,
        scrollState,
        rememberVicoZoomState(),
        tween(durationMillis = 1000, delayMillis = 500, easing = EaseInOutSine),
        false,
    )
}

/**
 * Builds a dashed, pill-cornered horizontal line with a thin shadow in lineColor and a one-line
 * label in the surface color on a labelBackgroundColor pill. yFunction supplies the y value and
 * labelFunction the text, both read from the chart's ExtraStore. labelTextSize is given in sp and
 * defaults to 10.
 */
@Composable
public fun rememberDashedComposeHorizontalLine(
    labelBackgroundColor: Color,
    lineColor: Color,
    yFunction: Function1<*, *>,
    labelFunction: Function1<*, *>,
    thickness: Dp,
    labelPosition: HorizontalPosition,
    labelTextSize: Float = 10.0f
): HorizontalLine {
    val shape = CorneredShape.Pill
    // Dashes are 6 long with gaps of 3, and the Fixed strategy keeps those lengths rather than
    // resizing them to fit the line width.
    val dashedShape = DashedShape(shape, 6.0f, 3.0f, DashedShape.FitStrategy.Fixed)
    val shadow = shadow(0.25.dp, 0.25.dp, 0.25.dp, lineColor)
    val line = rememberLineComponent(
        lineColor,
        thickness,
        dashedShape,
        dimensions(horizontal = 6.dp),
        shadow = shadow
    )
    val labelTextColor = MaterialTheme.colorScheme.surface
    val labelBackground = rememberShapeComponent(fill(labelBackgroundColor), shape)
    val labelPadding = dimensions(6.dp, 1.dp, 6.dp, 1.dp)
    val labelMargins = dimensions(vertical = (-8).dp)
    val labelComponent = rememberTextComponent(
        labelTextColor,
        textSize = TextUnit(labelTextSize, TextUnitType.Sp),
        lineCount = 1,
        margins = labelMargins,
        padding = labelPadding,
        background = labelBackground
    )
    // The remember has no keys, so each call site creates its HorizontalLine on first composition
    // and keeps that instance.
    return remember { HorizontalLine(yFunction as (ExtraStore) -> Double, line, labelComponent, labelFunction as (ExtraStore) -> CharSequence, labelPosition) }
}
