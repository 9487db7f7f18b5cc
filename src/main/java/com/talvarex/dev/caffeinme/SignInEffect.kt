/*
 * DriveAuthEffect carrying an IntentSender, which the intent extension property returns unchanged
 * as the same sender.
 */
package com.talvarex.dev.caffeinme

import android.content.IntentSender

internal data class SignInEffect(val intentSender: IntentSender) : DriveAuthEffect() {
    override fun toString(): String = "SignIn(intentSender=$intentSender)"
}

/** The sender the activity's launcher starts. */
internal val SignInEffect.intent: IntentSender get() = intentSender
