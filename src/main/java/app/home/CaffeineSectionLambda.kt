/*
 * Holds chart inputs and a click callback and, when invoked, forwards them in order to
 * CaffeineMetabolismChartSection, so the chart can be passed around as a no-argument composable.
 */
package app.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.patrykandpatrick.vico.core.cartesian.data.CartesianChartModelProducer

class CaffeineSectionLambda(
    private val modelProducer: CartesianChartModelProducer,
    private val history: List<Double>,
    private val lineColor: Long,
    private val expanded: Boolean,
    private val maxY: Double,
    private val bedIndex: Int,
    private val nowIndex: Int,
    private val halfLife: Double,
    private val highlightLevel: Int,
    private val threshold: Int,
    private val reference: Int,
    private val onClick: () -> Unit,
    private val changed: Int,
    private val changed1: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // lineColor is a packed ARGB Long that is turned into a Color on each call; for example,
        // 0xFF000000 is opaque black.
        CaffeineMetabolismChartSection(
            modelProducer, history, Color(lineColor), expanded, maxY, bedIndex, nowIndex, halfLife,
            highlightLevel, threshold, reference, onClick
        )
    }
}
