/*
 * Bundles the backup settings page's padding, five click callbacks, last-updated text, backup and
 * restore statuses and account info into one object, whose invoke() renders BackupSettingsPage
 * from those stored values.
 */
package app.settings

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import com.talvarex.dev.caffeinme.ui.backup.BackupAccountInfo
import com.talvarex.dev.caffeinme.ui.backup.Status

class BackupSettingsPageLambda(
    private val contentPadding: PaddingValues,
    private val onSignInClick: () -> Unit,
    private val onBackupClick: () -> Unit,
    private val onRestoreClick: () -> Unit,
    private val onSignOutClick: () -> Unit,
    private val onDeleteClick: () -> Unit,
    private val lastUpdated: String?,
    private val backupStatus: Status,
    private val restoreStatus: Status,
    private val accountInfo: BackupAccountInfo
) {
    @NonRestartableComposable
    @Composable
    operator fun invoke() {
        // Every argument is passed on unchanged; contentPadding, renamed to innerPadding, is the
        // only parameter whose name differs.
        BackupSettingsPage(
            innerPadding = contentPadding,
            onSignInClick = onSignInClick,
            onBackupClick = onBackupClick,
            onRestoreClick = onRestoreClick,
            onSignOutClick = onSignOutClick,
            onDeleteClick = onDeleteClick,
            lastUpdated = lastUpdated,
            backupStatus = backupStatus,
            restoreStatus = restoreStatus,
            accountInfo = accountInfo
        )
    }
}
