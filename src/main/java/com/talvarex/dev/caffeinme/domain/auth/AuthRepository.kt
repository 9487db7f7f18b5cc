/*
 * Declares the account operations: sign-in as an IntentSender to launch plus a result Intent to
 * read, Drive authorization, a nullable Drive client, account deletion that reports a Boolean, and
 * sign-out.
 */
package com.talvarex.dev.caffeinme.domain.auth

import android.content.Intent
import android.content.IntentSender
import com.google.android.gms.auth.api.identity.AuthorizationResult
import com.google.api.services.drive.Drive

/**
 * Google sign-in, Drive authorization and the Firebase account, as the backup jobs use them.
 */
interface AuthRepository {
    suspend fun getSignInUser(intent: Intent): UserInfoResult

    suspend fun deleteAccount(): Boolean

    suspend fun authorizeDrive(): AuthorizationResult

    fun createDriveService(): Drive?

    suspend fun beginSignInIntent(): IntentSender

    suspend fun signOut()
}
