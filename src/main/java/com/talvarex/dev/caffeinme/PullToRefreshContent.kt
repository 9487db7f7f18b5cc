/*
 * Renders the info list inside the main screen's pull-to-refresh box. invoke reads items and
 * refreshing during composition, so a change to either recomposes InfoPage. Tapping an item opens
 * the caffeine facts sheet by setting sheetState.
 */
package com.talvarex.dev.caffeinme

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.talvarex.dev.caffeinme.domain.info.InfoModel
import ui.info.InfoPage
import ui.info.infoViewModel

/**
 * Content shown inside the pull-to-refresh box of the main screen.
 */
class PullToRefreshContent(val paddingValues: PaddingValues,
                           val navController: NavHostController,
                           val activity: ComponentActivity,
                           val items: State<List<InfoModel>>,
                           val sheetState: MutableState<Any?>,
                           val refreshing: State<Boolean>
) {
    @Composable
    operator fun invoke(scope: BoxScope) {
        // Remembered with no keys, so InfoPage gets one stable callback across recompositions; it
        // writes straight into sheetState.
        val onItemClick = remember { { value: InfoModel -> sheetState.value = CaffeineFactsState(value) } }
        val viewModel = activity.infoViewModel
        // Keyed on the view model, so the filter reference stays the same across recompositions
        // but follows a new instance if infoViewModel returns one.
        val onSearch = remember(viewModel) { viewModel::filter }
        // isDisabled takes the current refreshing value, so the page recomposes as soon as the
        // refresh flag flips.
        InfoPage(
            modifier = Modifier,
            innerPadding = paddingValues,
            navHostController = navController,
            data = items.value,
            onItemClick = onItemClick,
            onSearch = onSearch,
            isDisabled = refreshing.value
        )
    }

}
