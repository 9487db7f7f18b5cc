/*
 * Supplies the content of the facts screen's navigation destination: the facts list inside a
 * pull-to-refresh container driven by the info view model's loading state. The same refreshing
 * State goes to both the indicator and the content. A completed pull calls the view model's
 * refreshData, and the spinner shows while loadingState holds true.
 */
package app.ui.logs

import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.talvarex.dev.caffeinme.PullToRefreshContent
import com.talvarex.dev.caffeinme.PullToRefreshIndicatorContent
import com.talvarex.dev.caffeinme.domain.info.InfoModel
import ui.info.infoViewModel

/**
 * PullToRefreshBox and its state are experimental Material 3 APIs, which is why the opt-in is
 * needed.
 */
@OptIn(ExperimentalMaterial3Api::class)
class FactsScreenLambda(
    val activity: ComponentActivity,
    val paddingValues: PaddingValues,
    val navController: NavHostController,
    val facts: State<List<InfoModel>>,
    val sheetState: MutableState<Any?>
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Collecting as state makes this composable recompose whenever the refreshing flow emits a
        // new value.
        val refreshing = activity.infoViewModel.loadingState.collectAsState()
        // Remembered, so the indicator's pull progress survives recomposition.
        val refreshState = rememberPullToRefreshState()
        val isRefreshing = refreshing.value
        val viewModel = activity.infoViewModel
        // A bound reference to refreshData on this view model instance, invoked as onRefresh when
        // the user completes a pull.
        val refreshData = viewModel::refreshData
        // isRefreshing comes from loadingState rather than from the pull gesture, so the spinner
        // stays only while the view model reports loading.
        PullToRefreshBox(
            isRefreshing = isRefreshing,
            onRefresh = refreshData,
            state = refreshState,
            indicator = {
                with(PullToRefreshIndicatorContent(refreshState, refreshing)) { invoke() }
            }
        ) {
            // The content object is built anew on each recomposition and invoked at once with the
            // box's scope as its receiver.
            PullToRefreshContent(
                paddingValues,
                navController,
                activity,
                facts,
                sheetState,
                refreshing
            )(this)
        }
    }
}
