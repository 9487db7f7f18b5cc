package app.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import intake.levelColor
import ui.leverbar.LeverBar
import ui.leverbar.LeverLevel

/**
 * Composable lambda for the caffeine intake overview row.
 *
 * Renders a horizontal row with [LeverBar] using [levelColor] for
 * each tier.
 */
private class IntakeRowLambda(
    private val _total: Int,
    private val _bar: LeverLevel
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override operator fun invoke(p1: AnimatedVisibilityScope) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Spacer(modifier = Modifier.width(8.dp))
            // Tier colors use _total / 5, _total / 2 and _total, each against _total; with 100
            // that is 20, 50 and 100. Integer division rounds down, so totals under 5 give 0.
            LeverBar(
                value = _bar,
                barWidth = 72.dp,
                handleSize = 14.dp,
                spacing = 1.25.dp,
                disabledAlpha = 0f,
                lowColor = (_total / 5).levelColor(_total),
                mediumColor = (_total / 2).levelColor(_total),
                highColor = _total.levelColor(_total),
                emptyColor = Color.Transparent
            )
        }
    }
}

/** [IntakeRowLambda] as animated content. */
fun intakeRow(total: Int, bar: LeverLevel): @Composable AnimatedVisibilityScope.() -> Unit =
    { IntakeRowLambda(total, bar)(this) }
