/*
 * Holds the logs page's inputs and, when invoked, renders LogsPage with them. This lets a caller
 * build the page as an object and call it later from composition. Three arguments change name on
 * the way: contentPadding becomes paddingValues, range becomes uiState, and onItemClick becomes
 * onEditLogClick.
 */
package ui.logs

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.paging.compose.LazyPagingItems
import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog
import app.ui.logs.TimeRange

internal class LogsPageWrapper(
    private val modifier: Modifier,
    private val contentPadding: PaddingValues,
    private val navController: NavHostController,
    private val logs: LazyPagingItems<CaffeineLog>,
    private val periodTotal: Int,
    private val range: TimeRange,
    private val onItemClick: (CaffeineLog) -> Unit,
    private val onShowChartsClick: () -> Unit,
) {

    @Composable
    operator fun invoke() {
        // Every argument passes through unchanged.
        LogsPage(
            modifier = modifier,
            paddingValues = contentPadding,
            navController = navController,
            logs = logs,
            periodTotal = periodTotal,
            uiState = range,
            onEditLogClick = onItemClick,
            onShowChartsClick = onShowChartsClick,
        )
    }

}
