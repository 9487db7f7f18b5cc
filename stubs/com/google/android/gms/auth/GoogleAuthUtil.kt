/*
 * Stand-in for Google account tokens (play-services-auth-base, which needs Google Play services and
 * so cannot run here): the members that google-api-client-android's GoogleAccountCredential calls
 * when a Drive request runs. Any named account gets a local OAuth token.
 */

package com.google.android.gms.auth

import android.accounts.Account
import android.content.Context
import android.content.Intent

object GoogleAuthUtil {
    @JvmStatic
    fun getToken(context: Context, accountName: String, scope: String): String =
        "local-token:" + Account(accountName, "com.google").name

    /**
     * Empty body: nothing is cleared, unlike the library, which removes the token from its cache.
     */
    @JvmStatic
    fun clearToken(context: Context, token: String) {
    }
}

open class GoogleAuthException(message: String?) : Exception(message)

open class UserRecoverableAuthException(message: String?, val intent: Intent?) : GoogleAuthException(message)

class GooglePlayServicesAvailabilityException(val connectionStatusCode: Int, message: String?, intent: Intent?) :
    UserRecoverableAuthException(message, intent)
