/*
 * Packs the navigation controller and the shared bottom-sheet state into an object whose invoke
 * draws the app's Toolbar.
 */
package app.subscribe.sheet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import app.ui.common.Toolbar
import com.talvarex.dev.caffeinme.BottomSheetState
import com.talvarex.dev.caffeinme.ui.backup.BackupAccountInfo

/**
 * The main screen's top bar (kind 1): the destination's title, and on the logs tab the button that
 * opens the range filter.
 */
class MainTopBar(
    private val navController: NavHostController,
    private val kind: Int,
    private val accountInfo: State<BackupAccountInfo?>,
    private val sheetState: MutableState<BottomSheetState>,
) {
    /**
     * The toolbar's action only writes LogFilters into sheetState; presenting the sheet is up to
     * whatever reads that shared state.
     */
    @Composable
    operator fun invoke() = Toolbar(navController, false) { sheetState.value = BottomSheetState.LogFilters }
}
