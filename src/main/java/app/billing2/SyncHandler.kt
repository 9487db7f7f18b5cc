/*
 * Passes collected values to owner according to kind. Only kind 2 has a branch, which hands auth
 * changes to the Drive backup view model; any other kind ignores the value.
 */
package app.billing2

import backup.DriveBackupViewModel
import backup.refreshBackupState
import com.google.firebase.auth.FirebaseUser
import com.talvarex.dev.caffeinme.ui.backup.BackupAccountInfo
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands each value of a collected flow to its owner; kind says which owner and value: 2 the backup
 * view model and the signed-in user (null once signed out).
 */
class SyncHandler(private val owner: Any, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            2 -> with(owner as DriveBackupViewModel) {
                val user = value as FirebaseUser?
                if (user == null) {
                    // Signing out resets account info to its defaults and clears the last backup
                    // time.
                    accountInfoState.value = BackupAccountInfo()
                    lastBackupTimeState.value = null
                } else {
                    // The Drive client of the signed-in account, then its backup info.
                    driveBackup.googleDrive = authRepository.createDriveService() ?: return
                    accountInfoState.value = accountInfoState.value.copy(email = user.email, username = user.displayName)
                    refreshBackupState()
                }
            }
        }
    }
}
