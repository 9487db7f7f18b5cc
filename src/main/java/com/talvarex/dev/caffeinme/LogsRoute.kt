/*
 * Renders the logs destination from values fixed at construction. Each invoke collects the paged
 * logs and the period total from the activity's view models and passes them with the current
 * filter to LogsPage. Reading uiState.value here subscribes this composition, so a new filter
 * recomposes the page. The callbacks only write to sheetState, the shared sheet selection, so the
 * sheet opens wherever that state is observed.
 */
package com.talvarex.dev.caffeinme

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.paging.compose.collectAsLazyPagingItems
import app.ui.logs.TimeRange
import app.ui.logs.StateSetterAction
import ui.logs.LogsPage

/**
 * Holds the values captured when the logs destination is set up, so invoke only has to render
 * LogsPage.
 */
class LogsRoute(
		val activity: MainActivity,
		val paddingValues: PaddingValues,
		val navController: NavHostController,
		val uiState: State<TimeRange?>,
		val sheetState: MutableState<BottomSheetState>,
) {

	@Composable
	operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
		// collectAsLazyPagingItems turns the pager flow into LazyPagingItems bound to this
		// composition, and LogsPage receives them directly.
		val pagingItems = MainActivity.logsViewModel(activity).pagedLogs.collectAsLazyPagingItems()
		// Shows 0 until the totals flow first emits.
		val periodTotal by activity.statsViewModelLazy.value.periodTotalsFlow.collectAsState(0)
		// remember keeps the same callback objects across recompositions, so LogsPage is not
		// handed new lambdas each time. A tapped log opens its details sheet, the statistics
		// button the charts sheet.
		LogsPage(
				modifier = Modifier,
				paddingValues = paddingValues,
				navController = navController,
				logs = pagingItems,
				periodTotal = periodTotal,
				uiState = uiState.value,
				onEditLogClick = remember { { log -> sheetState.value = EditCaffeineLog(log) } },
				onShowChartsClick = remember { StateSetterAction(sheetState, 4) },
		)
	}
}
