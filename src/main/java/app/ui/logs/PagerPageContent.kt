/*
 * Draws one page of the caffeine history pager: a chart with a titled legend chip and a limit-line
 * color. The chip shows the range's start date as a pill-shaped monospace label on a gradient of
 * the secondary color. The limit-line color comes from the data's total, divided by a
 * page-dependent factor and compared with limit. Axis labels come from ChartLabelFormatter over
 * the range's entries. Everything ends in one ChartView call with a copy of the data that carries
 * the current limit.
 */
package app.ui.logs

import android.graphics.Typeface
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.logs.ChartData
import app.ui.filter.startMillisFor
import com.patrykandpatrick.vico.compose.common.component.rememberShapeComponent
import com.patrykandpatrick.vico.compose.common.component.rememberTextComponent
import com.patrykandpatrick.vico.compose.common.data.rememberExtraLambda
import com.patrykandpatrick.vico.compose.common.dimensions
import com.patrykandpatrick.vico.compose.common.fill
import com.patrykandpatrick.vico.core.cartesian.CartesianDrawingContext
import com.patrykandpatrick.vico.core.cartesian.CartesianMeasuringContext
import com.patrykandpatrick.vico.core.cartesian.data.CartesianValueFormatter
import com.patrykandpatrick.vico.core.common.HorizontalLegend
import com.patrykandpatrick.vico.core.common.component.Shadow
import com.patrykandpatrick.vico.core.common.shader.DynamicShader
import com.patrykandpatrick.vico.core.common.shape.CorneredShape
import intake.levelColor
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PagerPageContent(
    val range: CaffeineHistoryRange,
    val data: ChartData,
    val limit: Int,
    val chartHeight: Float,
    val labelColor: Color,
) {
    @Composable
    operator fun invoke(scope: PagerScope, page: Int) {
        // The title date depends only on range and uses the default locale, so page has no effect
        // on it.
        val format = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
        val date: String =
            format.format(Date(startMillisFor(range)))
        val title = stringResource(2131755117, date)

        // Legend: a text label on a gradient background
        val onSecondary: Color = MaterialTheme.colorScheme.onSecondary
        val textSize = 9.sp
        val typeface: Typeface = Typeface.MONOSPACE
        val shape = CorneredShape.Pill
        val shadow = Shadow(1f, 1f, 1f)
        val secondary: Color = MaterialTheme.colorScheme.secondary
        // The gradient runs from the full secondary color to the same color at 75% alpha.
        val colors = intArrayOf(
            secondary.toArgb(),
            secondary.copy(alpha = 0.75f).toArgb(),
        )
        val background = rememberShapeComponent(fill(DynamicShader.verticalGradient(colors)), shape, shadow = shadow)
        val labelMargins = dimensions(start = 2.dp, bottom = 2.dp)
        val label = rememberTextComponent(
            onSecondary,
            typeface,
            textSize,
            lineCount = 2,
            margins = labelMargins,
            background = background,
        )
        val legendLabelColor: Color = MaterialTheme.colorScheme.onSecondary
        // The chip builder is rebuilt only when the label color, the text component or the title
        // changes.
        val itemsBuilder = remember(legendLabelColor, label, title) {
            ColoredChipBuilder(legendLabelColor, label, title)
        }
        val legendItems = rememberExtraLambda(*arrayOf(), lambda = itemsBuilder)
        val legendPadding = dimensions(top = 8.dp)
        // The 8.dp and 16.dp keys are constants, so only legendItems or legendPadding can cause
        // the legend to be rebuilt.
        val legend = remember(legendItems, 8.dp, 16.dp, legendPadding) {
            HorizontalLegend<CartesianMeasuringContext, CartesianDrawingContext>(legendItems, 0f, 0f, 8f, 16f, legendPadding)
        }

        // Keyed on the range and its entries, so new entries for the same range get new labels.
        val labelFormatter: CartesianValueFormatter = remember(range, data.entries) {
            ChartLabelFormatter(range, data.entries)
        }
        // Scale the total down to the page's range
        val limitLineColor =
                when (page) {
                    // Pages 0 and 1 use the raw total. With a total of 700, page 2 passes 100 to
                    // levelColor, page 3 passes about 23, and later pages pass about 1.
                    0, 1 -> data.total

                    2 -> data.total / 7
                    3 -> data.total / 30
                    else -> data.total / 365
                }.levelColor(
                limit,
            )
        // Page 2 gets a taller bottom axis than the other pages.
        val bottomAxisSize = if (page == 2) 44.0f else 32.0f
        // chartHeight is treated as a dp value.
        val modifier = Modifier.height(chartHeight.dp).fillMaxWidth()
        // ChartView receives a copy of data with limit set, so the caller's ChartData is left
        // unchanged.
        ChartView(
            modifier,
            labelColor,
            limitLineColor,
            data.copy(limit = limit),
            limit,
            labelFormatter,
            bottomAxisSize,
            legend,
        )
    }

}
