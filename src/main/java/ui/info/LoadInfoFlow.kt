/*
 * Runs one facts load as a suspend function object. It raises loadingState, collects the fetched
 * facts, sorts each emission with ListSortSpec(10), stores and publishes it, then lowers
 * loadingState after a pause.
 */
package ui.info

import app.util.ListSortSpec
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest

/**
 * The facts load that [InfoViewModel] launches on start and on each refresh: fetches the facts,
 * sorts them and publishes them. [completion] is the unused continuation slot its callers pass.
 */
class LoadInfoFlow(
    private val viewModel: InfoViewModel,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            // Raised before fetching, so the indicator shows during the request.
            loadingState.emit(true)
            // catch only sees failures from fetchRemoteData's flow; it lowers the flag and ends
            // quietly. An exception inside the collect block still reaches the caller.
            fetchRemoteData()
                .catch { loadingState.emit(false) }
                .collectLatest { data ->
                    val sortedList = data.sortedWith(ListSortSpec(10))
                    // infoList is refilled before infoState emits, so a filter run after the
                    // emission sees the same items.
                    infoList.clear()
                    infoList.addAll(sortedList)
                    infoState.emit(sortedList)
                    // Keeps the loading indicator up for 1.5 s after the data arrives; a newer
                    // emission would cancel this wait.
                    delay(1500L)
                    loadingState.emit(false)
                }
        }
    }
}
