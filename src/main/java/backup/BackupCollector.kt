/*
 * Feeds every auth state change into a SyncHandler bound to this view model.
 */
package backup

import app.billing2.SyncHandler

internal suspend fun DriveBackupViewModel.collectAuthState() {
    authRepository.authStateChanges.collect(SyncHandler(this, 2))
}
