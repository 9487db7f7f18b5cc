/*
 * Stand-in for Google Identity sign-in and authorization (play-services-auth, which needs Google Play
 * services and so cannot run here): the members the app calls, signing in the one local account and
 * granting the requested scopes without asking.
 */

package com.google.android.gms.auth.api.identity

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.Scope
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.atomic.AtomicInteger
import local.LocalAccount

object Identity {
    @JvmStatic
    fun getSignInClient(context: Context): SignInClient = SignInClient(context)

    @JvmStatic
    fun getAuthorizationClient(context: Context): AuthorizationClient = AuthorizationClient()
}

class SignInClient internal constructor(private val context: Context) {
    /**
     * The pending intent stands for the account picker; its result is read by getSignInCredentialFromIntent.
     * Each call is a new picker session, so each gets its own pending intent (its own request code).
     */
    fun beginSignIn(request: BeginSignInRequest): Task<BeginSignInResult> =
        Tasks.forResult(
            BeginSignInResult(
                PendingIntent.getActivity(context, sessions.incrementAndGet(), Intent(), PendingIntent.FLAG_IMMUTABLE)
            )
        )

    /**
     * The intent is ignored and every call returns the local account, whereas the library reads
     * the picker's result from the intent and throws an ApiException when it holds none.
     */
    fun getSignInCredentialFromIntent(data: Intent?): SignInCredential =
        SignInCredential(LocalAccount.EMAIL, LocalAccount.DISPLAY_NAME, LocalAccount.ID_TOKEN)

    fun signOut(): Task<Void> = Tasks.forResult(null)

    private companion object {
        val sessions = AtomicInteger()
    }
}

class SignInCredential(val id: String, val displayName: String?, val googleIdToken: String?)

class BeginSignInResult(val pendingIntent: PendingIntent)

class BeginSignInRequest private constructor(
    val googleIdTokenRequestOptions: GoogleIdTokenRequestOptions?,
    val isAutoSelectEnabled: Boolean,
) {
    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }

    class Builder {
        private var googleIdTokenRequestOptions: GoogleIdTokenRequestOptions? = null
        private var autoSelectEnabled = false

        fun setGoogleIdTokenRequestOptions(options: GoogleIdTokenRequestOptions): Builder =
            apply { googleIdTokenRequestOptions = options }

        fun setAutoSelectEnabled(enabled: Boolean): Builder = apply { autoSelectEnabled = enabled }

        fun build(): BeginSignInRequest = BeginSignInRequest(googleIdTokenRequestOptions, autoSelectEnabled)
    }

    class GoogleIdTokenRequestOptions private constructor(
        val isSupported: Boolean,
        val serverClientId: String?,
        val filterByAuthorizedAccounts: Boolean,
    ) {
        companion object {
            @JvmStatic
            fun builder(): Builder = Builder()
        }

        class Builder {
            private var supported = false
            private var serverClientId: String? = null
            private var filterByAuthorizedAccounts = true

            fun setSupported(supported: Boolean): Builder = apply { this.supported = supported }

            fun setServerClientId(serverClientId: String): Builder = apply { this.serverClientId = serverClientId }

            fun setFilterByAuthorizedAccounts(filter: Boolean): Builder =
                apply { filterByAuthorizedAccounts = filter }

            fun build(): GoogleIdTokenRequestOptions =
                GoogleIdTokenRequestOptions(supported, serverClientId, filterByAuthorizedAccounts)
        }
    }
}

class AuthorizationClient internal constructor() {
    /** Grants the requested scopes at once, so no consent screen (pending intent) is needed. */
    fun authorize(request: AuthorizationRequest): Task<AuthorizationResult> =
        Tasks.forResult(AuthorizationResult(null))

    /**
     * The intent is ignored, and the result carries no access token or granted scopes, unlike the
     * library's AuthorizationResult, which reads both from the consent result.
     */
    fun getAuthorizationResultFromIntent(data: Intent?): AuthorizationResult = AuthorizationResult(null)
}

class AuthorizationRequest private constructor(val requestedScopes: List<Scope>) {
    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }

    class Builder {
        private var scopes: List<Scope> = emptyList()

        fun setRequestedScopes(requestedScopes: List<Scope>): Builder = apply { scopes = requestedScopes }

        fun build(): AuthorizationRequest = AuthorizationRequest(scopes)
    }
}

class AuthorizationResult(val pendingIntent: PendingIntent?)
