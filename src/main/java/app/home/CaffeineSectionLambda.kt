package app.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.patrykandpatrick.vico.core.cartesian.data.CartesianChartModelProducer

/**
 * Forwards every argument by position to CaffeineMetabolismChartSection, so the field order must
 * follow that function's parameters.
 */
class CaffeineSectionLambda(
    private val repository: CartesianChartModelProducer,
    private val logs: List<*>,
    private val timestamp: Long,
    private val expanded: Boolean,
    private val amount: Double,
    private val firstCount: Int,
    private val secondCount: Int,
    private val otherAmount: Double,
    private val thirdCount: Int,
    private val fourthCount: Int,
    private val fifthCount: Int,
    private val onClick: () -> Unit,
    private val changed: Int,
    private val changed1: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CaffeineMetabolismChartSection(
            repository, logs as List<Double>, Color(timestamp), expanded, amount, firstCount, secondCount, otherAmount,
            thirdCount, fourthCount, fifthCount, onClick
        )
    }
}
