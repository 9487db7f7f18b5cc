/*
 * Turns the current Drive auth effect into one action: it launches the authorize or sign-in intent
 * sender, hands a recovery intent to the activity, or shows a retry message. Any other effect
 * value does nothing.
 */
package com.talvarex.dev.caffeinme

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.compose.runtime.State
import util.showMessageBar

fun handleDriveAuthEffect(
    authorizeLauncher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
    signInLauncher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
    activity: MainActivity,
    effectState: State<DriveAuthEffect>,
) {
    when (effectState.value) {
        is DriveAuthEffect.Authorize -> {
            // The launcher only takes an IntentSenderRequest, so the effect's intent sender is
            // wrapped in one before launching.
            authorizeLauncher.launch(
                IntentSenderRequest
                    .Builder((effectState.value as DriveAuthEffect.Authorize).intentSender).build()
            )
        }

        is DriveAuthEffect.SignIn -> {
            signInLauncher.launch(
                IntentSenderRequest
                    .Builder((effectState.value as DriveAuthEffect.SignIn).intentSender).build()
            )
        }

        is DriveAuthEffect.RecoverFromError -> {
            // The activity's onRecoverFromError callback decides how the recovery intent is
            // started.
            activity.onRecoverFromError.invoke((effectState.value as DriveAuthEffect.RecoverFromError).intent)
        }

        is DriveAuthEffect.GenericError -> {
            // The message is a fixed two-line English string, not a string resource.
            showMessageBar(
                activity, "Something went wrong\n" +
                        "Please try again!"
            )
        }

        else -> {}
    }
}
