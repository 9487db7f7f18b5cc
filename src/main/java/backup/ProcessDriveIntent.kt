/*
 * Passes an IntentEvent's intent to handleSignInResult; any other event fails the cast.
 */
package backup

import com.talvarex.dev.caffeinme.DriveEvent
import com.talvarex.dev.caffeinme.IntentEvent

internal suspend fun DriveBackupViewModel.processDriveIntent(event: DriveEvent) {
    val intent = (event as IntentEvent).intent
    handleSignInResult(intent)
}
