package app.home

import androidx.compose.runtime.Composable

/**
 * Holds the arguments of CaffeineIntakeOverviewSection so they can be passed to it as one
 * composable.
 */
class IntakeOverviewRecomposeLambda(
    private val min: Int,
    private val max: Int,
    private val amount: Int,
    private val cache: Boolean,
    private val onClick: () -> Unit,
    private val changed: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CaffeineIntakeOverviewSection(
            min, max, amount, cache, onClick
        )
    }
}
