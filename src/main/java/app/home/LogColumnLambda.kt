/*
 * Turns a list of caffeine logs into a vertical column of item views that all share one click
 * callback, and is run as a composable content block.
 */
package app.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog

/**
 * Renders the log list with inline dividers between entries.
 */
class LogColumnLambda(private val logs: List<CaffeineLog>, private val onLogClick: (CaffeineLog) -> Unit) {
    @Composable
    operator fun invoke() {
        // spacedBy puts 8 dp between every child, including between an item and the divider after
        // it.
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            logs.forEachIndexed { index, log ->
                CaffeineLogItemView(
                    modifier = Modifier,
                    log = log,
                    onClick = onLogClick
                )

                // Skips the divider after the last entry, so three logs get two dividers and an
                // empty list draws nothing.
                if (index < logs.size - 1) {
                    HorizontalDivider(
                        thickness = 2.dp,
                        color = MaterialTheme.colorScheme.background
                    )
                }
            }
        }
    }

}
