/*
 * Thin extensions that let the backup code reach a DatabaseImporter's localDatabase,
 * AuthRepository's getSignInUser and a DataStoreCollector under its own names; each one only
 * forwards the call.
 */
package backup

import android.content.Intent
import app.auth.AuthRepository
import app.auth.DataStoreCollector
import app.caffeine.database.DatabaseImporter

// The names the backup files use for the pieces that stand elsewhere under other names.
internal val DatabaseImporter.database get() = localDatabase

internal suspend fun AuthRepository.signInWithIntent(intent: Intent) = getSignInUser(intent)

/** Re-authenticates the user with the stored token on each preferences snapshot. */
internal suspend fun DriveBackupViewModel.collectDataStore() = DataStoreCollector(authRepository).collect()
