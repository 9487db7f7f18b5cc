package app.home

import Q2.J_2
import S1.S_2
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
import common.ContextLambda
import x2.I_2

@Composable
public fun CaffeineMetabolismChart(
    modelProducer: b2.k_2,
    lineColor: Color,
    startHour: Int,
    maxY: Double,
    secondMarkerX: Int,
    firstMarkerX: Int,
    thresholdLevel: Int,
    referenceLevel: Int,
    highlightLevel: Int,
    modifier: Modifier,
) {
    val context = LocalContext.current
    // This marker follows the touched point and is not persistent. The two markers below are
    // persistent and sit above their points.
    val marker = b0.c.a(e2.c.AroundPoint, false)
    val abovePoint = e2.c.AbovePoint
    val firstPersistentMarker = b0.c.a(abovePoint, true)
    val secondPersistentMarker = b0.c.a(abovePoint, true)

    // Rebuilt only when firstMarkerX changes, so the starting scroll follows the first marker.
    val initialScroll: Z1.p_2 = remember(firstMarkerX) { InitialScroll(firstMarkerX) }
    // The initial scroll waits 5000 ms and then animates for 3000 ms.
    val animationSpec: TweenSpec<Float> = tween(
        durationMillis = 3000,
        delayMillis = 5000,
        easing = EaseOut
    )
    val scrollState: S_2 = A4.m_2.E(initialScroll, Z1.a_2.b, animationSpec)

    val emptyLines = x2.B_2.a
    // A highlightLevel of 0 means no highlight line, so the empty list is used.
    val highlightLines: List<*> =
        if (highlightLevel == 0) {
            emptyLines
        } else {
            // The color comes from comparing highlightLevel with thresholdLevel. The line is drawn
            // at 75% alpha and its label background at 85%.
            val highlightLineColor = I_2.b(highlightLevel, thresholdLevel).copy(alpha = 0.75f)
            val highlightThickness = 1.dp
            val labelBackgroundColor = I_2.b(highlightLevel, thresholdLevel).copy(alpha = 0.85f)
            val labelTextColor = Color.White
            val labelPosition = f2.h_2.Center
            val yFunction = remember(highlightLevel) { HorizontalLineLambda(highlightLevel, 2) }
            val labelFunction = remember(highlightLevel) { HorizontalLineLambda(highlightLevel, 3) }

            // Solid horizontal line with a monospace label
            val shape = j2.f.e
            val shadow = X1.a_2.e(0.5.dp, 0.5.dp, 0.5.dp, highlightLineColor)
            val line = X1.a_2.b(
                highlightLineColor,
                highlightThickness,
                shape,
                L2.a_2.g(3.dp),
                shadow = shadow
            )
            val labelBackground = X1.a_2.c(labelBackgroundColor, shape)
            val labelPadding = f2.e(6.dp, 1.dp, 6.dp, 1.dp)
            // The negative vertical margin pulls the label 8dp over the line instead of beside it.
            val labelMargins = L2.a_2.g(vertical = (-8).dp)
            val labelTextSize = TextUnit(10f, TextUnitType.Sp)
            val typeface = Typeface.MONOSPACE
            val labelComponent = X1.a_2.d(
                labelTextColor,
                typeface,
                labelTextSize,
                lineCount = 1,
                margins = labelMargins,
                padding = labelPadding,
                background = labelBackground
            )
            // Created only once, so it keeps the yFunction, line and label it got on first
            // composition.
            val horizontalLine = remember {
                c2.c(yFunction, line, labelComponent, labelFunction, labelPosition)
            }
            e1.a_2.N(horizontalLine)
        }

    // The fill is rebuilt only when lineColor changes, and areaFill is keyed on it in turn.
    val lineFill = remember(lineColor) { d2.r_2(f2.f(lineColor.toArgb(), null)) }
    val lineThickness = 2.dp
    // Area below the line fades from half opacity to transparent
    val areaFill = remember(lineFill) {
        if (lineFill is d2.r_2) {
            val fillColor = lineFill.a.a
            val areaFillMode = S1.n_2(3)
            val topFill = f2.f(
                i2.a_2(intArrayOf(f2.b.a(0.5f, fillColor), f2.b.a(0.0f, fillColor)), null)
            )
            val bottomFill = f2.f(
                i2.a_2(intArrayOf(f2.b.a(0.0f, fillColor), f2.b.a(0.5f, fillColor)), null)
            )
            d2.j_2(topFill, bottomFill, areaFillMode)
        } else {
            null
        }
    }
    val strokeCap = StrokeCap.Round
    val pointConnector = remember { d2.i(0.5f) }
    val pointsPosition = f2.v_2.Top
    val dataLabelFormatter: b2.s_2 = remember { b2.r_2.a() }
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
        // This maps the Compose cap to the Android paint cap. Any value other than Butt, Round or
        // Square throws. Here strokeCap is always Round.
        val cap: Paint.Cap = when (strokeCap) {
            StrokeCap.Butt -> Paint.Cap.BUTT
            StrokeCap.Round -> Paint.Cap.ROUND
            StrokeCap.Square -> Paint.Cap.SQUARE
            else -> throw IllegalArgumentException(
                "Not `StrokeCap.Butt`, `StrokeCap.Round`, or `StrokeCap.Square`."
            )
        }
        d2.m_2(
            lineFill,
            lineThickness,
            areaFill,
            cap,
            pointConnector,
            null,
            pointsPosition,
            dataLabelFormatter,
            0.0f
        )
    }

    val lineProvider = d2.n_2(x2.q_2.z0(arrayOf(chartLine)))
    val rangeProvider = ChartRangeProvider(maxY)
    val pointSpacing = 32.dp
    val drawingModelInterpolator = remember { h2.d().also { it.a = emptyLines } }
    val layerExtras = remember { f2.t_2(null) }
    // Reuses the previous layer's state when the layer is rebuilt
    val lineLayer = remember(lineProvider, pointSpacing, rangeProvider, null, drawingModelInterpolator) {
        val properties = V1.b.a
        val previousLayer = f2.u_2.a(layerExtras, properties[0]) as d2.q_2?
        val newLayer = if (previousLayer != null) {
            d2.q_2(lineProvider, pointSpacing, rangeProvider, null, drawingModelInterpolator, previousLayer.g)
        } else {
            d2.q_2(lineProvider, pointSpacing, rangeProvider, null, drawingModelInterpolator, A4.o_2(23))
        }
        // Stores the new layer so the next rebuild can find it as the previous one.
        f2.u_2.b(layerExtras, properties[0], newLayer)
        newLayer
    }
    val layers = arrayOf<d2.a_2>(lineLayer)

    // The persistent markers are rebuilt when either marker position or either marker instance
    // changes.
    val markerKeys = arrayOf<Any>(firstMarkerX, secondMarkerX, firstPersistentMarker, secondPersistentMarker)
    val markerBuilder: J2.l_2 = remember(
        firstPersistentMarker,
        firstMarkerX,
        secondPersistentMarker,
        secondMarkerX
    ) {
        PersistentMarkerLambda(firstPersistentMarker, firstMarkerX, secondPersistentMarker, secondMarkerX, 0)
    }
    val persistentMarkers: J2.l_2 = a.a_2.t(markerKeys, markerBuilder)

    val verticalLabelPlacement = a2.p_2.Outside
    val titleTextColor = MaterialTheme.colorScheme.onPrimary
    val titleBackground = X1.a_2.c(MaterialTheme.colorScheme.secondary, j2.f.e)
    val titlePadding = f2.e(16.dp, 2.dp, 16.dp, 4.dp)
    val typeface = Typeface.MONOSPACE
    val titleTextSize = TextUnit(9.0f, TextUnitType.Sp)
    val titleMargins = L2.a_2.h(bottom = 4.dp)
    val titleComponent = X1.a_2.d(
        titleTextColor,
        typeface,
        titleTextSize,
        margins = titleMargins,
        padding = titlePadding,
        background = titleBackground
    )
    val title = stringResource(2131755324)
    val verticalLabel = T1.a_2.a(MaterialTheme.colorScheme.onSurface, typeface, 9.sp)
    val verticalItemPlacer = remember { a2.m_2(a2.l_2(ChartLambdas.verticalItemFunction), true) }
    val verticalAxis: a2.s_2 = a.a_2.u(verticalLabel, verticalLabelPlacement, verticalItemPlacer, titleComponent, title)

    // Axis labels are formatted from startHour, and secondMarkerX is also passed to the formatter.
    val hourFormatter = HourValueFormatter(context, startHour, secondMarkerX)
    val horizontalLabel = T1.a_2.a(
        MaterialTheme.colorScheme.onSurface,
        typeface,
        8.sp,
        Layout.Alignment.ALIGN_OPPOSITE
    )
    val guidelineColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f)
    val guidelineThickness = 1.dp
    // Guideline fades from the content color into the surface color
    val guidelineShader = i2.a_2(
        intArrayOf(
            MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f).toArgb(),
            MaterialTheme.colorScheme.surface.toArgb()
        ),
        floatArrayOf(0.0f, 1.0f)
    )
    val guidelineShadow = X1.a_2.e(
        2.dp,
        1.dp,
        1.dp,
        MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f)
    )
    val horizontalAxis: a2.o_2 = J_2.q(
        T1.a_2.b(guidelineColor, guidelineThickness, guidelineShader, guidelineShadow),
        horizontalLabel,
        hourFormatter,
        null,
        null
    )

    val chartOptions: Z1.l_2 = A4.d.I()
    val dashedLineColor = Color(0xFFA199A4)
    val dashedThickness = 0.75.dp
    val dashedLabelBackgroundColor = Color(0xFFA199A4)
    val referenceLabelPosition = f2.h_2.End
    val referenceY = remember(referenceLevel) { HorizontalLineLambda(referenceLevel, 0) }
    val referenceLabel = remember(context) { ContextLambda(context, 21) }
    val referenceLine = rememberDashedComposeHorizontalLine(
        dashedLabelBackgroundColor,
        dashedLineColor,
        referenceY,
        referenceLabel,
        dashedThickness,
        referenceLabelPosition
    )
    // Both arguments are thresholdLevel, so the threshold line gets the color for the threshold
    // level itself.
    val thresholdLabelBackgroundColor = I_2.b(thresholdLevel, thresholdLevel)
    val thresholdLineColor = I_2.b(thresholdLevel, thresholdLevel)
    val thresholdY = remember(thresholdLevel) { HorizontalLineLambda(thresholdLevel, 1) }
    val thresholdLine = rememberDashedComposeHorizontalLine(
        thresholdLabelBackgroundColor,
        thresholdLineColor,
        thresholdY,
        ChartLambdas.thresholdLabel,
        0.75.dp,
        f2.h_2.Start,
        10.0f
    )
    // The reference and threshold lines come first and any highlight line comes after them. With
    // no highlight, only the two dashed lines are drawn.
    val horizontalLines = x2.t_2.f1(x2.u_2.d0(arrayOf(referenceLine, thresholdLine)), highlightLines)

    // Changes to the chart model animate over 1000 ms after a 500 ms delay.
    S1.m_2.a(
        y.a_2.L(
            layers,
            verticalAxis,
            horizontalAxis,
            marker,
            null,
            chartOptions,
            horizontalLines,
            persistentMarkers
        ),
        modelProducer,
        modifier,
        scrollState,
        L2.a_2.C(null),
        tween(durationMillis = 1000, delayMillis = 500, easing = EaseInOutSine),
        false,
        null
    )
}

@Composable
public fun rememberDashedComposeHorizontalLine(
    labelBackgroundColor: Color,
    lineColor: Color,
    yFunction: Function1<*, *>,
    labelFunction: Function1<*, *>,
    thickness: Dp,
    labelPosition: f2.h_2,
    labelTextSize: Float = 10.0f
): c2.c {
    val shape = j2.f.e
    // The dash pattern is 6 units drawn and 3 units left blank.
    val dashedShape = j2.i(shape, 6.0f, 3.0f, j2.g.Fixed)
    val shadow = X1.a_2.e(0.25.dp, 0.25.dp, 0.25.dp, lineColor)
    val line = X1.a_2.b(
        lineColor,
        thickness,
        dashedShape,
        L2.a_2.g(6.dp),
        shadow = shadow
    )
    // The label text uses the surface color so it contrasts with the colored label background.
    val labelTextColor = MaterialTheme.colorScheme.surface
    val labelBackground = X1.a_2.c(labelBackgroundColor, shape)
    val labelPadding = f2.e(6.dp, 1.dp, 6.dp, 1.dp)
    val labelMargins = L2.a_2.g(vertical = (-8).dp)
    val labelComponent = X1.a_2.d(
        labelTextColor,
        textSize = TextUnit(labelTextSize, TextUnitType.Sp),
        lineCount = 1,
        margins = labelMargins,
        padding = labelPadding,
        background = labelBackground
    )
    // Created only once, so later changes to the arguments do not reach the returned line.
    return remember { c2.c(yFunction, line, labelComponent, labelFunction, labelPosition) }
}
