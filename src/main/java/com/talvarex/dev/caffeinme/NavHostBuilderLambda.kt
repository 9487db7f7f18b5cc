/*
 * Registers the app's navigation destinations on a NavGraphBuilder when invoked, so an instance
 * can be passed directly as a NavHost builder. It holds every State and MutableState the screens
 * need and gives each destination only its subset. Because these are shared references rather than
 * copies, all screens observe the same objects: sheetState, for example, reaches home, logs and
 * info alike. The four top-level screens take their routes from NavItems, and backup settings
 * takes its route from NavRoute.
 */
package com.talvarex.dev.caffeinme

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.talvarex.dev.caffeinme.ui.backup.BackupAccountInfo
import com.talvarex.dev.caffeinme.ui.backup.Status
import routes.NavItems
import routes.NavRoute
import app.ui.logs.TimeRange
import com.talvarex.dev.caffeinme.domain.info.InfoModel

@Suppress("LongParameterList")
class NavHostBuilderLambda(
    private val activity: MainActivity,
    private val values: PaddingValues,
    private val navController: NavHostController,
    private val accountState: State<BackupAccountInfo?>,
    private val settingsState: State<Boolean>,
    private val backupStatusState: State<Status?>,
    private val sheetState: MutableState<BottomSheetState>,
    private val logsState: State<TimeRange>,
    private val infoState: State<List<InfoModel>>,
    private val lastBackupTimeState: State<Long?>,
    private val restoreStatusState: State<Status?>,
    private val deleteBackupDialog: MutableState<Boolean>,
    private val deleteAccountDialog: MutableState<Boolean>,
) : (NavGraphBuilder) -> Unit {
    /**
     * Runs while the graph is being built; each content lambda runs only later, when its route is
     * shown, and it reads the held states at that point.
     */
    override fun invoke(builder: NavGraphBuilder) {
        builder.composable(
            route = NavItems.HOME.route,
        ) {
            // Home gets the account, settings, backup status and sheet states, but not restore
            // status or the dialog flags.
            MainScreen(
                activity,
                values,
                navController,
                accountState,
                settingsState,
                backupStatusState,
                sheetState,
            )
        }
        // LOGS and INFO each also receive the shared sheetState.
        builder.composable(
            route = NavItems.LOGS.route,
        ) { LogsPage(activity, values, navController, logsState, sheetState) }
        // The info screen receives infoState as a State rather than its current list, so the list
        // is read inside the screen when it composes.
        builder.composable(
            route = NavItems.INFO.route,
        ) { CaffeineInfoScreen(activity, values, navController, infoState, sheetState) }
        builder.composable(
            route = NavItems.SETTINGS.route,
        ) {
            // Settings gets lastBackupTimeState besides the account and settings states, but
            // neither backupStatusState nor sheetState.
            SettingsPage(
                activity,
                values,
                navController,
                settingsState,
                accountState,
                lastBackupTimeState,
            )
        }
        // Only this route sets a transition, fading in and out over 300 ms. The other routes keep
        // the NavHost defaults. BackupScreenLambda hands deleteBackupDialog to the page's sign-out
        // row, so that row opens the delete-backup dialog.
        @Suppress("MagicNumber")
        builder.composable(
            route = NavRoute.BACKUP_SETTINGS.route,
            enterTransition = { fadeIn(tween(300)) },
            exitTransition = { fadeOut(tween(300)) },
            content = {
                BackupScreenLambda(
                    activity,
                    values,
                    lastBackupTimeState,
                    backupStatusState,
                    restoreStatusState,
                    accountState,
                    deleteBackupDialog,
                    deleteAccountDialog,
                )(this, it)
            },
        )
    }
}
