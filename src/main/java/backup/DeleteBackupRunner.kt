/*
 * Deletes the remote Drive backup and reports on deleteState: InProgressStatus first, then
 * SuccessStatus or ErrorStatus, depending on the boolean deleteRemoteBackup returns.
 */
package backup

import com.talvarex.dev.caffeinme.ui.backup.ErrorStatus
import com.talvarex.dev.caffeinme.ui.backup.InProgressStatus
import com.talvarex.dev.caffeinme.ui.backup.SuccessStatus

internal suspend fun DriveBackupViewModel.runDeleteBackup() {
    deleteState.emit(InProgressStatus)

    val deleteRemoteCompleted = driveBackup.deleteRemoteBackup()

    deleteState.emit(
        if (deleteRemoteCompleted) {
            SuccessStatus
        } else ErrorStatus("delete failed")
    )
}
