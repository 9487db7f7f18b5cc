/*
 * Each invoke draws CaffeineIntakeOverviewSection with values fixed at construction, so new values
 * need a new instance.
 */
package app.home

import androidx.compose.runtime.Composable

/**
 * Holds the arguments of CaffeineIntakeOverviewSection so they can be passed to it as one
 * composable.
 */
class IntakeOverviewRecomposeLambda(
    private val level: Int,
    private val limit: Int,
    private val total: Int,
    private val showInfo: Boolean,
    private val onClick: () -> Unit,
    private val changed: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Arguments go positionally, in the order level, limit, total, showInfo, onClick.
        CaffeineIntakeOverviewSection(
            level, limit, total, showInfo, onClick
        )
    }
}
