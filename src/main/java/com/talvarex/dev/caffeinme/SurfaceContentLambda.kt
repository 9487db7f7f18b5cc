/*
 * Wraps the main scaffold in a full-size Material 3 Surface, which supplies the theme's surface
 * background and content color behind it. It takes the same eighteen fields as
 * ScaffoldContentLambda, in the same order. It keeps no state of its own: each field is a
 * reference shared with the caller. A new ScaffoldContentLambda is built inside the Surface
 * content on each composition and called at once, so the fields pass through unchanged.
 */
package com.talvarex.dev.caffeinme

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.talvarex.dev.caffeinme.ui.backup.BackupAccountInfo
import com.talvarex.dev.caffeinme.ui.backup.Status
import app.ui.logs.TimeRange
import com.talvarex.dev.caffeinme.domain.info.InfoModel

@Suppress("LongParameterList")
class SurfaceContentLambda(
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
    @Composable
    override fun invoke() {
        // The argument order matches the constructor order of both classes. A new field has to be
        // added at the same position in both lists, because several neighbouring fields share a
        // type and a shifted list would still compile.
        Surface(
            modifier = Modifier.fillMaxSize(),
            content = {
                ScaffoldContentLambda(
                    sheetState,
                    deleteBackupDialog,
                    deleteAccountDialog,
                    dialogState,
                    pickerDialog,
                    accountInfoState,
                    lastBackupTimeState,
                    backupStatusState,
                    restoreStatusState,
                    logsState,
                    infoState,
                    settingsState,
                    deleteBackupStatusState,
                    deleteAccountStatusState,
                    navController,
                    activity,
                    hideSheet,
                    hidePicker,
                )()
            },
        )
    }
}
