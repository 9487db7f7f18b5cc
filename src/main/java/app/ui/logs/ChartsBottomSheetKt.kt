/*
 * Shows charted values over a chosen time range inside a modal bottom sheet. ChartsBottomSheet
 * sizes the chart from the screen height and passes a fixed list of five range options, the data
 * and the callbacks to ChartsBottomSheetContent; the Dp overload of that function forwards the
 * height as a plain Float. ChartView draws a scrollable column chart of chartPlotData.values with
 * a horizontal limit line. A range provider caps the y axis at about 10% above the larger of the
 * limit and the highest value, so the limit line always stays on screen. InfoCard draws a title
 * and a lowercased subtitle, with an optional framed icon, and roundTo gives the y-axis cap.
 */
package app.ui.logs

import android.graphics.Typeface
import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.bottomsheet.BetterModalBottomSheet
import app.ui.modifier.cardBackground
import com.talvarex.dev.caffeinme.domain.drink.Drink
import com.patrykandpatrick.vico.compose.cartesian.CartesianChartHost
import com.patrykandpatrick.vico.compose.cartesian.axis.rememberAxisLabelComponent
import com.patrykandpatrick.vico.compose.cartesian.axis.rememberBottom
import com.patrykandpatrick.vico.compose.cartesian.axis.rememberStart
import com.patrykandpatrick.vico.compose.cartesian.layer.rememberColumnCartesianLayer
import com.patrykandpatrick.vico.compose.cartesian.rememberCartesianChart
import com.patrykandpatrick.vico.compose.cartesian.rememberFadingEdges
import com.patrykandpatrick.vico.compose.cartesian.rememberVicoScrollState
import com.patrykandpatrick.vico.compose.cartesian.rememberVicoZoomState
import com.patrykandpatrick.vico.compose.common.component.rememberLineComponent
import com.patrykandpatrick.vico.compose.common.component.rememberShapeComponent
import com.patrykandpatrick.vico.compose.common.component.rememberTextComponent
import com.patrykandpatrick.vico.compose.common.component.shadow
import com.patrykandpatrick.vico.compose.common.dimensions
import com.patrykandpatrick.vico.core.cartesian.AutoScrollCondition
import com.patrykandpatrick.vico.core.cartesian.CartesianDrawingContext
import com.patrykandpatrick.vico.core.cartesian.CartesianMeasuringContext
import com.patrykandpatrick.vico.core.cartesian.Scroll
import com.patrykandpatrick.vico.core.cartesian.Zoom
import com.patrykandpatrick.vico.core.cartesian.axis.BaseAxis
import com.patrykandpatrick.vico.core.cartesian.axis.HorizontalAxis
import com.patrykandpatrick.vico.core.cartesian.axis.VerticalAxis
import com.patrykandpatrick.vico.core.cartesian.data.CartesianChartModelProducer
import com.patrykandpatrick.vico.core.cartesian.data.CartesianLayerRangeProvider
import com.patrykandpatrick.vico.core.cartesian.data.CartesianValueFormatter
import com.patrykandpatrick.vico.core.cartesian.data.columnSeries
import com.patrykandpatrick.vico.core.cartesian.decoration.HorizontalLine
import com.patrykandpatrick.vico.core.cartesian.layer.ColumnCartesianLayer
import com.patrykandpatrick.vico.core.cartesian.marker.DefaultCartesianMarker
import com.patrykandpatrick.vico.core.common.Legend
import com.patrykandpatrick.vico.core.common.HorizontalPosition
import com.patrykandpatrick.vico.core.common.data.ExtraStore
import com.patrykandpatrick.vico.core.common.shader.DynamicShader
import com.patrykandpatrick.vico.core.common.shape.CorneredShape
import com.patrykandpatrick.vico.compose.common.fill
import app.home.verticalPadding
import androidx.compose.ui.unit.Dp
import java.math.BigDecimal
import java.math.RoundingMode
import ui.logs.ChartData

/**
 * Builds the sheet and its content; onFilterUpdated is handed to the content unchanged as
 * onRangeSelected, so every range pick goes straight back to the caller.
 */
@Composable
fun ChartsBottomSheet(
    modifier: Modifier,
    selectedFilter: ChartFilter,
    chartPlotData: ChartData,
    limit:Int,
    dayCount:Int,
    totalDrinks:Int,
    drink: Drink?,
    onFilterUpdated: (ChartFilter) -> Unit,
    onDismiss: () -> Unit,
) {
    // Reads the screen height in dp from the current configuration, so the chart height follows
    // rotation and resizing.
    val screenHeight = LocalConfiguration.current.screenHeightDp
    // Takes four vertical paddings off the screen height and gives the chart 1/3.25 of the rest;
    // if verticalPadding were 16.dp on an 800dp screen, that is (800 − 64) / 3.25 ≈ 226.5dp.
    val chartHeight = (screenHeight.dp - (verticalPadding * 4)) / 3.25f


    // The same five range options in this order on every call; only the selected one comes from
    // the caller.
    val ranges = listOf(
        LastSevenDays,
        LastMonth,
        LastThreeMonths,
        ThisYear,
        AllTime,
    )
    // A square-cornered sheet filled with the theme background; the sheet's dismiss and the
    // content's onDismiss both use the same callback.
    BetterModalBottomSheet(
        onDismiss = onDismiss,
        shape = RoundedCornerShape(0.dp),
        containerColor = MaterialTheme.colorScheme.background
    ) {

        // Calls the overload that takes the height as a Dp, which passes chartHeight.value on;
        // modifier goes to the content, not to the sheet.
        ChartsBottomSheetContent(
            modifier = modifier,
            ranges = ranges,
            selectedRange = selectedFilter,
            onRangeSelected = onFilterUpdated,
            drink = drink,
            chartData = chartPlotData,
            limit = limit,
            chartHeight = chartHeight,
            dayCount = dayCount,
            totalDrinks = totalDrinks,
            onDismiss = onDismiss,

        )
    }
}

/**
 * Draws one column series from chartPlotData, with the y axis capped by decimalMax, labels on the
 * x axis from valueFormatter, and a decoration at chartPlotData.limit. The model is loaded in a
 * LaunchedEffect, so the first frame can draw before the data arrive.
 */
@Composable
fun ChartView(
    modifier: Modifier,
    lineColor: Color,
    limitLineColor: Color,
    chartPlotData: ChartData,
    decimalPlaces: Int,
    valueFormatter: CartesianValueFormatter,
    bottomAxisSize:Float,
    legend: Legend<CartesianMeasuringContext, CartesianDrawingContext>?

    ) {


    //Chart Data
    val dataMax = maxOf(chartPlotData.limit, chartPlotData.values.maxOrNull() ?: 0)
    // Gives 10% headroom above the largest value, rounded to decimalPlaces; with limit 400 and a
    // highest value of 350, 400 × 1.1 gives 440.00000000000006 in Double, and rounding to 0 places
    // gives 440.0. With no values the fallback 0 makes the limit set the cap.
    val decimalMax: Double = roundTo((dataMax * 1.1), decimalPlaces)
    // Remembered so one producer lives across recompositions; the host and the LaunchedEffect
    // below must share this same instance.
    val modelProducer = remember { CartesianChartModelProducer() }
    // Touch marker whose label sits above the touched point.
    val marker = rememberMarker(DefaultCartesianMarker.LabelPosition.AbovePoint, true)
    // Starts scrolled to the last column. When the model gains entries it scrolls again, animating
    // over 500ms after a 375ms delay with EaseOut.
    val scrollState = rememberVicoScrollState(
        initialScroll = Scroll.Absolute.End,
        autoScrollCondition = AutoScrollCondition.OnModelSizeIncreased,
        autoScrollAnimationSpec = tween(500, 375, EaseOut),
    )
    // The initial zoom is worked out from the content so that the columns fill the chart width.
    val zoomState = rememberVicoZoomState(initialZoom = Zoom.Content)

    //Fill Chart details
    LaunchedEffect(chartPlotData.key) {
        // A chart without columns has nothing to draw; the model needs at least one entry.
        if (chartPlotData.entries.isEmpty()) return@LaunchedEffect
        // Runs only when chartPlotData.key changes. If entries is empty it returns before this, so
        // the producer keeps whatever model the previous key loaded.
        modelProducer.runTransaction {

            // A single column series; every value in chartPlotData.values becomes one column in
            // list order.
            columnSeries {
                // Values go in without x positions, so the columns are placed by index, which is
                // also what valueFormatter receives.
                series(
                    chartPlotData.values,
                )
            }
        }
    }

    // Same duration, delay and easing as the auto-scroll, used for the host's model-change
    // animation.
    val animationSpec = tween<Float>(500, 375, EaseOut)

    //Column Template for chart
    val columnComponent = rememberLineComponent(
        thickness = 10.dp,
        shape = remember {
            // Rounds only the top corners by 40% of the column width and keeps the base flat, so
            // the columns sit square on the axis.
            CorneredShape.rounded(
                topLeftPercent = 40,
                topRightPercent = 40,
                bottomRightPercent = 0,
                bottomLeftPercent = 0,
            )
        },
        fill = fill(DynamicShader.verticalGradient(
            intArrayOf(Color(0xFFFF7101).toArgb(), Color(0xFFFF9601).toArgb())
        )),
    )

    // Only the maximum y is overridden; minimum y and both x bounds keep the library's defaults.
    val rangeProvider = object : CartesianLayerRangeProvider { // No need to override minX and maxX.
        // Ignores the data's own maxY and always returns the precomputed cap, so the scale does
        // not jump when values change under the same limit.
        override fun getMaxY(minY: Double, maxY: Double, extraStore: ExtraStore) = decimalMax
    }

    // Each column is drawn with columnComponent, and groups are spaced 32dp apart; rangeProvider
    // fixes the top of the y range.
    val columnLayer = rememberColumnCartesianLayer(
        columnProvider = ColumnCartesianLayer.ColumnProvider.series(columnComponent),
        columnCollectionSpacing = 32.dp,
        rangeProvider = rangeProvider,
    )

    // One monospace typeface shared by the axis labels, the axis title and the limit label, so
    // digits keep equal widths.
    val typeface = Typeface.MONOSPACE
    // Pill-shaped title badge for the start axis: surface-coloured text on a secondary-coloured
    // fill.
    val titleComponent = rememberTextComponent(
        color = MaterialTheme.colorScheme.surface,
        typeface = typeface,
        textSize = 10.sp,
        margins = dimensions(end = 4.dp),
        padding = dimensions(start = 16.dp, top = 2.dp, end = 16.dp, bottom = 4.dp),
        background = rememberShapeComponent(fill(MaterialTheme.colorScheme.secondary), CorneredShape.Pill),
    )
    // The axis title comes from a string resource referenced by its numeric id.
    val startAxisTitle = stringResource(2131755324)

    // Labels sit outside the plot area, and the count placer asks for five labels whatever the y
    // range is.
    val startAxis = VerticalAxis.rememberStart(
        label = rememberAxisLabelComponent(
            color = MaterialTheme.colorScheme.onSurface,
            typeface = typeface,
            textSize = 8.sp,
        ),
        horizontalLabelPosition = VerticalAxis.HorizontalLabelPosition.Outside,
        itemPlacer = remember { VerticalAxis.ItemPlacer.count({ 5 }) },
        titleComponent = titleComponent,
        title = startAxisTitle,
        )

    // The axis height is fixed to exactly bottomAxisSize. Labels are placed on every column (spacing
    // 1) with no ticks or guidelines, and the extreme labels are padded so they are not clipped at
    // the ends.
    val bottomAxis = HorizontalAxis.rememberBottom(
        label = rememberAxisLabelComponent(
            color = MaterialTheme.colorScheme.onSurface,
            typeface = typeface,
            textSize = 8.sp,
        ),
        valueFormatter = valueFormatter,
        tick = null,
        guideline = null,
        itemPlacer = remember { HorizontalAxis.ItemPlacer.aligned(spacing = 1, addExtremeLabelPadding = true) },
        size = BaseAxis.Size.Exact(bottomAxisSize),
    )

    // Horizontal marker line at the limit value
    val limitLine = HorizontalLine(
        y = { chartPlotData.limit.toDouble() },
        line = rememberLineComponent(
            fill = fill(limitLineColor.copy(alpha = 0.75f)),
            thickness = 1.dp,
            shape = CorneredShape.Pill,
            margins = dimensions(end = 6.dp),
            shadow = shadow(
                radius = 0.5.dp,
                dx = 0.5.dp,
                dy = 0.5.dp,
                color = limitLineColor.copy(alpha = 0.5f),
            ),
        ),
        labelComponent = rememberTextComponent(
            color = Color.White,
            typeface = typeface,
            textSize = 10.sp,
            lineCount = 1,
            margins = dimensions(vertical = (-11).dp),
            padding = dimensions(horizontal = 8.dp, vertical = 4.dp),
            background = rememberShapeComponent(fill(limitLineColor.copy(alpha = 0.85f)), CorneredShape.Pill),
        ),
        label = { chartPlotData.limit.toString() },
        horizontalLabelPosition = HorizontalPosition.Center,
    )


    //Chart Configuration

    CartesianChartHost(
        rememberCartesianChart(
            columnLayer,
            startAxis = startAxis,
            bottomAxis = bottomAxis,
            marker = marker,
            legend = legend,
            fadingEdges = rememberFadingEdges(),
            decorations = listOf(limitLine),
        ),
        modelProducer,
        modifier,
        scrollState,
        zoomState,
        animationSpec,
        false,
    )


}


/**
 * Lays out a text column and an optional icon badge in a row on a rounded surface card; the two
 * text styles default to the current LocalTextStyle with colour, size and weight replaced.
 */
@Composable
fun InfoCard(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
    icon: Int? = null,
    titleStyle: TextStyle = LocalTextStyle.current.copy(
        color = MaterialTheme.colorScheme.primary,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 14.sp
    ),
    subtitleStyle: TextStyle = LocalTextStyle.current.copy(
        color = MaterialTheme.colorScheme.onSurface,
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 13.sp
    )
) {

    // SpaceBetween pushes the icon badge to the far end while the text stays at the start.
    Row(
        modifier
            .cardBackground(
                RoundedCornerShape(8.dp), MaterialTheme.colorScheme.surface
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top

    ) {


        // weight(1f, fill = false) lets the text take at most the width left over after the icon
        // and shrink to its content when shorter, so a long title wraps instead of pushing the
        // badge out.
        Column(
            modifier = Modifier
                .weight(1f, fill = false)
                .fillMaxHeight()
                .padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp),

            horizontalAlignment = Alignment.Start
        ) {
            // Title drawn as given with titleStyle.
            Text(
                text = title, style = titleStyle
            )
            // The subtitle is always shown in lower case, whatever case the caller passes.
            Text(
                text = subtitle.lowercase(), style = subtitleStyle
            )
        }
        // The badge is drawn only when an icon id is given; with null the text column has the row
        // to itself.
        icon?.let {
            // Background and border use the same asymmetric corner shape, so the 0.5dp outline
            // follows the fill exactly; the inner 11dp padding sits inside the 36dp box.
            Box(
                modifier = Modifier
                    .padding(start = 4.dp)
                    .size(36.dp)
                    .background(
                        MaterialTheme.colorScheme.background, RoundedCornerShape(
                            topStart = 2.dp,
                            topEnd = 8.dp,
                            bottomEnd = 2.dp,
                            bottomStart = 22.dp,
                        )
                    )
                    .border(
                        0.5.dp, MaterialTheme.colorScheme.primary, RoundedCornerShape(
                            topStart = 2.dp,
                            topEnd = 8.dp,
                            bottomEnd = 2.dp,
                            bottomStart = 22.dp,
                        )
                    )
                    .padding(11.dp),
                contentAlignment = Alignment.Center
            ) {
                // Decorative icon with no content description, tinted with the primary colour to
                // match the border.
                Icon(
                    painter = painterResource(id = it),
                    contentDescription = null,
                    modifier = Modifier.size(22.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
            }
        }

    }
}

/** The sheet's content with the chart's height as a [Dp], as [ChartsBottomSheet] passes it. */
@Composable
fun ChartsBottomSheetContent(
    modifier: Modifier,
    ranges: List<TimeRange>,
    selectedRange: TimeRange,
    onRangeSelected: (TimeRange) -> Unit,
    drink: Drink?,
    chartData: ChartData,
    limit: Int,
    chartHeight: Dp,
    dayCount: Int,
    totalDrinks: Int,
    onDismiss: () -> Unit,
) = ChartsBottomSheetContent(modifier, ranges, selectedRange, onRangeSelected, drink, chartData, limit, chartHeight.value, dayCount, totalDrinks, onDismiss)

/** A statistics card: [value] above its [label], with the icon [iconRes]. */
@Composable
fun InfoCard(modifier: Modifier, value: String, label: String, iconRes: Int) =
    InfoCard(modifier = modifier, title = value, subtitle = label, icon = iconRes)

/** [value] rounded half up to [decimalPlaces] places. */
fun roundTo(value: Double, decimalPlaces: Int): Double =
    BigDecimal(value).setScale(decimalPlaces, RoundingMode.HALF_UP).toDouble()
