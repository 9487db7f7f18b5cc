/*
 * Waits one second, then loads Drive file info for caffeine-db.zip into accountInfoState's
 * restoreFiles and lastBackupTimeState.
 */
package backup

import com.talvarex.dev.caffeinme.RecoverFromErrorEffect
import com.talvarex.dev.caffeinme.ui.backup.BackupAccountInfo
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal suspend fun DriveBackupViewModel.refreshBackupState() {
    delay(1000)

    try {
        val files = driveBackup.fetchFileInfo("caffeine-db.zip")

        accountInfoState.update { state: BackupAccountInfo ->
            state.copy(restoreFiles = files)
        }

        // With no files, null is emitted as the last backup time.
        lastBackupTimeState.emit(
            files.firstOrNull()?.timestamp
        )
    } catch (e: Exception) {
        // Only a recoverable auth error surfaces, as an effect carrying its intent; other
        // exceptions are dropped.
        if (e is UserRecoverableAuthIOException) {
            authEffectState.update {
                RecoverFromErrorEffect(e.intent)
            }
        }
    }
}
