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
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PagerPageContent(
    val store: CaffeineHistoryRange,
    val data: ChartData,
    val rangeIndex: Int,
    val chartHeight: Float,
    val labelColor: Color,
) {
    @Composable
    operator fun invoke(scope: PagerScope, page: Int) {
        // The date is formatted in the device's default locale, so separators and digits follow
        // that locale.
        val format = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
        val date: String =
            format.format(Date(startMillisFor(store)))
        val title = stringResource(2131755117, date)

        // Legend: a text label on a gradient background
        val onSecondary: Color = MaterialTheme.colorScheme.onSecondary
        val textSize = 9.sp
        val typeface: Typeface = Typeface.MONOSPACE
        val shape = j2.f(j2.a_2(), j2.a_2(), j2.a_2(), j2.a_2())
        val margins = g2.c(1f, 1f, 1f, 0, 8)
        val secondary: Color = MaterialTheme.colorScheme.secondary
        // Two colors, secondary at full and at 75% alpha, give the label background its gradient.
        val colors = intArrayOf(
            secondary.toArgb(),
            secondary.copy(alpha = 0.75f).toArgb(),
        )
        val background = X1.a_2.c(0L, shape, i2.a_2(colors, null), margins)
        val labelPadding = L2.a_2.h(2.dp, 0.dp, 0.dp, 2.dp, 6)
        val label = X1.a_2.d(
            onSecondary,
            typeface,
            textSize,
            null,
            2,
            null,
            labelPadding,
            null,
            background,
            null,
        )
        val legendLabelColor: Color = MaterialTheme.colorScheme.onSecondary
        // Keyed on color, label and title, so the legend items are rebuilt only when one of them
        // changes.
        val itemsBuilder = remember(legendLabelColor, label, title) {
            LegendItemsLambda(legendLabelColor, label, title)
        }
        val legendItems = a.a_2.t(arrayOf(), itemsBuilder)
        val legendPadding = L2.a_2.h(0.dp, 8.dp, 0.dp, 0.dp, 13)
        val legend = remember(legendItems, 8.dp, 16.dp, legendPadding) {
            f2.g(legendItems, 0.dp, 0.dp, 8.dp, 16.dp, legendPadding)
        }

        // Keyed on store alone: new entries for the same store keep the old formatter.
        val xAxisModel: b2.s_2 = remember(store) {
            ChartLabelFormatter(store, data.entries)
        }
        // Scale the total down to the page's range
        val axisValue =
            x2.I_2.b(
                when (page) {
                    // Pages 0 and 1 use the raw total. Later pages divide it by their span, so on
                    // page 3 a total of 600 becomes 20.
                    0, 1 -> data.total

                    2 -> data.total / 7
                    3 -> data.total / 30
                    else -> data.total / 365
                },
                rangeIndex,
            )
        // Page 2 gets wider columns than the other pages.
        val columnThickness = if (page == 2) 44.0f else 32.0f
        val modifier = Modifier.height(chartHeight.dp).fillMaxWidth()
        ChartView(
            modifier,
            labelColor,
            axisValue,
            data,
            rangeIndex,
            xAxisModel,
            columnThickness,
            legend,
        )
    }

}
