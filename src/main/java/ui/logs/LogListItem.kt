/*
 * Draws one row of the logs list as a surface-colored box whose corner rounding shows where the
 * row sits in a day's group: the top is rounded only when a date header is given, and the bottom
 * is rounded only when there is a log that does not share a day with previousLog. The inputs are
 * fixed at construction, and calling the object in composition draws the row. When a log is
 * present, it renders CaffeineLogItemView and hands it the click callback.
 */
package ui.logs

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog
import app.ui.surface
import home.CaffeineLogItemView
import app.home.cardSpacing
import app.home.cornerRadius
import util.isSameDayAs

internal class LogListItem(
    private val header: LogDateHeader?,
    private val log: CaffeineLog?,
    private val previousLog: CaffeineLog?,
    private val onClick: (CaffeineLog) -> Unit,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // A row with no header gets square top corners. For example, header == null gives 0.dp, so
        // the row joins the row above it.
        val topCornerRadius = if (header == null) 0.dp else cornerRadius
        // Bottom corners are square when there is no log or isSameDayAs(previousLog)
        // returns true, so the row runs into the next one.
        val bottomCornerRadius = if (
            log == null ||
            log.isSameDayAs(previousLog)
        ) 0.dp else cornerRadius
        // The 2.dp bottom padding leaves a thin gap between rows even when their facing corners
        // are square.
        Box(
            Modifier
                .padding(bottom = 2.dp)
                .fillMaxWidth()
                .surface(
                    shape = RoundedCornerShape(
                        topStart = topCornerRadius,
                        topEnd = topCornerRadius,
                        bottomStart = bottomCornerRadius,
                        bottomEnd = bottomCornerRadius,
                    ),
                    color = MaterialTheme.colorScheme.surface,
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // When log is null, the box draws only its rounded background and has no content.
            log?.run {
                CaffeineLogItemView(
                    modifier = Modifier.padding(vertical = cardSpacing),
                    caffeineLog = log,
                    onClick = onClick
                )
            }
        }
    }
}
