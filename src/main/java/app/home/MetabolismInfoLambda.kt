/*
 * Draws CaffeineMetabolismInfo with the half-life and click handler captured at construction, on
 * every invocation.
 */
package app.home

import androidx.compose.runtime.Composable

/**
 * Plain composable form of the metabolism info, without an animation scope.
 */
class MetabolismInfoLambda(
    private val halfLife: Double,
    private val onClick: () -> Unit,
    private val changed: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CaffeineMetabolismInfo(halfLife, onClick)
    }
}
