package backup

import kotlinx.coroutines.delay

internal suspend fun DriveBackupViewModel.emitAfterDelay() {
    authRepository.signOut()
    // signedOutState turns true 250 ms after sign-out returns.
    delay(250)
    signedOutState.emit(true)
}
