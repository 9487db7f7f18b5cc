/*
 * Chooses what the logs screen shows for a given animation state. A targetState of 0 shows the
 * empty view. Any other value shows a column with an optional period header above a lazy list of
 * paged logs. The header is visible only when range is not AllTime, and the list's top padding
 * changes with it. The list content comes from LazyListContent and is remembered across
 * recompositions until logs, context or onLogClick changes.
 */
package ui.logs

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog
import common.LazyListContent
import app.home.verticalPadding
import app.ui.logs.AllTime
import app.ui.logs.TimeRange

internal class LogsContent(
    private val contentPadding: PaddingValues,
    private val range: TimeRange,
    private val logs: LazyPagingItems<CaffeineLog>,
    private val context: Context,
    private val onLogClick: (CaffeineLog) -> Unit,
    private val periodTotal: Int,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, targetState: Int) {
        // Only zero versus non-zero matters here, so every non-zero count shows the same list.
        when (targetState) {
            0 -> EmptyLogsView(contentPadding = contentPadding)
            else -> {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The header animates in or out when range switches to or from AllTime.
                    AnimatedVisibility(visible = range != AllTime) {
                        // LogsHeader is built and invoked at once, with the
                        // AnimatedVisibilityScope passed as this.
                        LogsHeader(contentPadding, periodTotal, range)(this)
                    }
                    LazyColumn(
                        modifier = Modifier.fillMaxWidth(),
                        contentPadding = PaddingValues(
                            top = if (range == AllTime) contentPadding.calculateTopPadding() + verticalPadding else 0.dp,
                            bottom = (
                                    contentPadding.calculateBottomPadding() + verticalPadding * 2
                                    ) + if (logs.itemSnapshotList.isNotEmpty()) 56.dp else 0.dp,
                        ),
                        reverseLayout = false,
                        content = remember(logs, context, onLogClick) {
                            LazyListContent(logs, 2, context, onLogClick)
                        }
                    )
                }
            }
        }
    }
}
