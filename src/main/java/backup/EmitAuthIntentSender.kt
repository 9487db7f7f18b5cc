/*
 * Starts sign-in by replacing authEffectState with a SignInEffect carrying the intent sender from
 * beginSignInIntent.
 */
package backup

import com.talvarex.dev.caffeinme.SignInEffect
import kotlinx.coroutines.flow.update

internal suspend fun DriveBackupViewModel.emitAuthIntentSender() {
    val intentSender = authRepository.beginSignInIntent()
    authEffectState.update {
        SignInEffect(intentSender)
    }
}
