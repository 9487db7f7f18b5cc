package app.ui.logs

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.talvarex.dev.caffeinme.MainActivity
import com.talvarex.dev.caffeinme.PullToRefreshContent
import com.talvarex.dev.caffeinme.PullToRefreshIndicatorContent

class MainScreenLambda(
    val activity: MainActivity,
    val paddingValues: PaddingValues,
    val navController: NavHostController,
    val screenState: State<Any?>,
    val screenMutableState: MutableState<Any?>
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(header: AnimatedContentScope, nav: NavBackStackEntry) {
        // Collecting as state makes this composable recompose whenever the refreshing flow emits a
        // new value.
        val refreshing by d4.j0_2(activity.viewModel.isRefreshing).collectAsState()
        // Remembered, so the indicator's pull progress survives recomposition.
        val refreshState = rememberPullToRefreshState()
        // The cast throws ClassCastException if the flow emits a non-Boolean value.
        val isRefreshing = refreshing as Boolean
        val viewModel = activity.viewModel
        // A bound reference to refreshData on this view model instance, invoked as onRefresh when
        // the user completes a pull.
        val refreshData = viewModel::refreshData
        PullToRefreshBox(
            isRefreshing = isRefreshing,
            onRefresh = refreshData,
            state = refreshState,
            indicator = {
                PullToRefreshIndicatorContent(refreshState, refreshing)
            }
        ) {
            PullToRefreshContent(
                paddingValues,
                navController,
                activity,
                screenState,
                screenMutableState,
                refreshing
            )
        }
    }
}
