/*
 * Handles the Drive authorization activity result. Success refreshes the backup state, a CANCELED
 * status emits GenericErrorEffect, and any other ApiException is only logged.
 */
package backup

import com.talvarex.dev.caffeinme.ActivityResultEvent
import com.talvarex.dev.caffeinme.DriveEvent
import com.talvarex.dev.caffeinme.GenericErrorEffect
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import kotlinx.coroutines.CoroutineScope
import logcat.LogPriority
import logcat.logcat

/**
 * The event must be an ActivityResultEvent; any other DriveEvent fails the cast.
 */
internal suspend fun DriveBackupViewModel.handleAuthResult(scope: CoroutineScope, event: DriveEvent) {
    try {
        authRepository.identityClient
            .getAuthorizationResultFromIntent((event as ActivityResultEvent).intent)
        // Drive access granted: the backup info can be read now.
        refreshBackupState()
    } catch (exception: ApiException) {
        // Only CANCELED produces an effect for the user; other statuses leave all state unchanged.
        when (exception.statusCode) {
            CommonStatusCodes.CANCELED -> {
                authEffectState.emit(GenericErrorEffect)
            }
            else -> {
                scope.logcat(LogPriority.ERROR) { exception.stackTraceToString() }
            }
        }
    }
}
