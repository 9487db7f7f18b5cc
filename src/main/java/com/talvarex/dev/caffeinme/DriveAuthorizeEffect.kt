package com.talvarex.dev.caffeinme

import android.content.IntentSender

/**
 * State representing Google Drive auth requires resolution.
 */
data class DriveAuthorizeEffect(val intentSender: IntentSender) : DriveAuthEffect() {
    /**
     * Replaces the generated data class toString with a short "Authorize" label.
     */
    override fun toString(): String = "Authorize(intentSender=$intentSender)"
}

/** The sender the activity's launcher starts. */
val DriveAuthorizeEffect.intent: IntentSender get() = intentSender
