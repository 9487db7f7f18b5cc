/*
 * Composable function object that lays out the main screen as a Material 3 Scaffold with a top
 * bar, a bottom bar and the navigation content. Every piece of screen state arrives as a
 * constructor field and is passed unchanged to MainNavContent. The bars get only the navigation
 * controller and the sheet state, and the top bar also gets the account info. Because one
 * sheetState instance reaches both bars and the content, a change made through any of them is seen
 * by the others. hideSheet and hidePicker are passed through as callbacks and are not called here.
 */
package com.talvarex.dev.caffeinme

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.talvarex.dev.caffeinme.ui.backup.BackupAccountInfo
import com.talvarex.dev.caffeinme.ui.backup.Status
import app.subscribe.sheet.MainTopBar
import app.ui.logs.TimeRange
import com.talvarex.dev.caffeinme.domain.info.InfoModel

/**
 * deleteBackupStatusState and deleteAccountStatusState are typed State<*>, so this class sets no
 * rule on their value type; they are only forwarded to MainNavContent.
 */
@Suppress("LongParameterList")
class ScaffoldContentLambda(
    private val sheetState: MutableState<BottomSheetState>,
    private val deleteBackupDialog: MutableState<Boolean>,
    private val deleteAccountDialog: MutableState<Boolean>,
    private val dialogState: MutableState<Boolean>,
    private val pickerDialog: MutableState<DateTimePickerDialogState>,
    private val accountInfoState: State<BackupAccountInfo?>,
    private val lastBackupTimeState: State<Long?>,
    private val backupStatusState: State<Status?>,
    private val restoreStatusState: State<Status?>,
    private val logsState: State<TimeRange>,
    private val infoState: State<List<InfoModel>>,
    private val settingsState: State<Boolean>,
    private val deleteBackupStatusState: State<*>,
    private val deleteAccountStatusState: State<*>,
    private val navController: NavHostController,
    private val activity: MainActivity,
    private val hideSheet: () -> Unit,
    private val hidePicker: () -> Unit,
) : @Composable () -> Unit {
    /**
     * MainNavContent takes its arguments in a different order from this class's fields, with the
     * dialog flags before the status states. Many arguments share a type, such as
     * MutableState<Boolean> or State<Status?>, so a misplaced argument would still compile.
     */
    @Composable
    override fun invoke() {
        // Insets are applied in order: IME, then status bar, then navigation bar, each inside the
        // previous one. The top bar builds a MainTopBar with kind 1 and calls it on each
        // composition. The Scaffold's inner padding is the first argument to MainNavContent.
        Scaffold(
            modifier =
                Modifier
                    .fillMaxSize()
                    .imePadding()
                    .statusBarsPadding()
                    .navigationBarsPadding(),
            topBar = { MainTopBar(navController, 1, accountInfoState, sheetState)() },
            bottomBar = { MainBottomBar(navController, sheetState) },
            content = {
                MainNavContent(
                    it,
                    sheetState,
                    deleteBackupDialog,
                    deleteAccountDialog,
                    dialogState,
                    pickerDialog,
                    lastBackupTimeState,
                    backupStatusState,
                    restoreStatusState,
                    accountInfoState,
                    logsState,
                    infoState,
                    settingsState,
                    deleteBackupStatusState,
                    deleteAccountStatusState,
                    navController,
                    activity,
                    hideSheet,
                    hidePicker,
                )
            },
        )
    }
}
