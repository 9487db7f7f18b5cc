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
    private val limit: Int,
    private val bar: LeverLevel
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override operator fun invoke(p1: AnimatedVisibilityScope) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Spacer(modifier = Modifier.width(8.dp))
            // Tier colors use limit / 5, limit / 2 and limit, each against limit; with 100
            // that is 20, 50 and 100. Integer division rounds down, so limits under 5 give 0.
            LeverBar(
                value = bar,
                barWidth = 72.dp,
                handleSize = 14.dp,
                spacing = 1.25.dp,
                disabledAlpha = 0f,
                lowColor = (limit / 5).levelColor(limit),
                mediumColor = (limit / 2).levelColor(limit),
                highColor = limit.levelColor(limit),
                emptyColor = Color.Transparent
            )
        }
    }
}

/** [IntakeRowLambda] as animated content. */
fun intakeRow(limit: Int, bar: LeverLevel): @Composable AnimatedVisibilityScope.() -> Unit =
    { IntakeRowLambda(limit, bar)(this) }
