/*
 * Feeds paged caffeine logs and a caffeine sum for a TimeRange into flow collectors, using the
 * pager use case and the repository held by the CaffeineStatsViewModel. Both compute a window from
 * startMillisFor(filter) to one hour past the current time. Each call stays suspended in emitAll
 * while it forwards the upstream flow.
 */
package ui.logs

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.ui.logs.TimeRange
import app.ui.logs.startMillisFor
import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Pages hold 100 items, and placeholders are enabled. cachedIn on viewModelScope shares loaded
 * pages among collectors for as long as the view model lives.
 */
suspend fun loadLogs(
    flowCollector: FlowCollector<PagingData<CaffeineLog>>,
    filter: TimeRange,
    viewModel: CaffeineStatsViewModel,
) {
    val pagerUseCase = viewModel.caffeineLogsPagerUseCase
    // The date range is fixed once per filter, not per paging source.
    val startDate = startMillisFor(filter)
    // The end is the current time plus one hour, so a call at 12:00 gives 13:00, and logs stamped
    // slightly ahead of the clock still fall inside the range.
    val endDate =
        System.currentTimeMillis() +
            TimeUnit.HOURS.toMillis(1)
    flowCollector.emitAll(
        Pager(
            config =
                PagingConfig(
                    pageSize = 100,
                    enablePlaceholders = true,
                    initialLoadSize = 100,
                ),
            pagingSourceFactory = {
                pagerUseCase.pagingSource(
                    startDate = startDate,
                    endDate = endDate,
                )
            },
        )
            .flow
            .cachedIn(viewModel.viewModelScope),
    )
}

/**
 * Computes its window afresh on each call and forwards the repository's sum flow unchanged.
 */
suspend fun loadSum(
    flowCollector: FlowCollector<Int>,
    filter: TimeRange,
    viewModel: CaffeineStatsViewModel,
) = flowCollector.emitAll(
    viewModel.caffeineLogsRepository.sumCaffeineBetween(
        startMillisFor(filter),
        System.currentTimeMillis() +
                TimeUnit.HOURS.toMillis(1),
    ),
)
