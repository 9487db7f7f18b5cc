/*
 * Connects Google identity sign-in, Firebase authentication and Drive access behind the domain
 * auth interface. beginSignInIntent returns a sender for the caller to launch. The Intent that
 * comes back goes to getSignInUser, which signs into Firebase and saves the ID token in the
 * background. Other classes in this package use the public dataStore, firebaseAuth and scope
 * fields to observe auth state and to reauthenticate.
 */
package app.auth

import com.talvarex.dev.caffeinme.domain.auth.AuthRepository as DomainAuthRepository
import android.accounts.Account
import android.content.Intent
import android.content.IntentSender
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.backup.DriveBackupManager
import android.content.Context
import com.talvarex.dev.caffeinme.R
import com.talvarex.dev.caffeinme.domain.auth.UserInfoResult
import com.google.android.gms.auth.api.identity.AuthorizationClient
import com.google.android.gms.auth.api.identity.AuthorizationRequest
import com.google.android.gms.auth.api.identity.AuthorizationResult
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.internal.Preconditions
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthRecentLoginRequiredException
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import logcat.LogPriority
import logcat.asLog
import logcat.logcat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

public class AuthRepository(
    context: Context,
    dataStore: DataStore<Preferences>
) : DomainAuthRepository {
    val dataStore: DataStore<Preferences> = dataStore

    private val signInClient: SignInClient =
        Identity.getSignInClient(context)

    /**
     * Built once, at construction. checkNotEmpty throws if the web client ID resource is empty, so
     * that problem appears when the repository is created. Authorized-account filtering is off, so
     * accounts not used before can also be offered.
     */
    private val signInRequest: BeginSignInRequest = run {
        val builder = BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
        builder.setSupported(true)
        val clientId = context.getString(R.string.default_web_client_id)
        Preconditions.checkNotEmpty(clientId)
        builder.setServerClientId(clientId)
        builder.setFilterByAuthorizedAccounts(false)
        val builtGoogleOptions = builder.build()
        BeginSignInRequest.builder()
            .setGoogleIdTokenRequestOptions(builtGoogleOptions)
            .setAutoSelectEnabled(true)
            .build()
    }

    val identityClient: AuthorizationClient =
        Identity.getAuthorizationClient(context)

    val firebaseAuth: FirebaseAuth = Firebase.auth

    /** The signed-in user, now and after each change; AuthStateObserver keeps the listener. */
    val authStateChanges: Flow<FirebaseUser?> = callbackFlow { AuthStateObserver(this@AuthRepository).observe(this) }

    /**
     * Nothing in this class cancels this scope. Its only use here is the background token save.
     */
    val scope: CoroutineScope =
        CoroutineScope(Dispatchers.IO)

    private val authorizationRequest: AuthorizationRequest = run {

        val requestedScopes =
            listOf(
                Scope(
                    "https://www.googleapis.com/auth/drive.file"
                )
            )

        Preconditions.checkArgument(
            requestedScopes.isNotEmpty(),
            "requestedScopes cannot be null or empty"
        )

        AuthorizationRequest.builder().setRequestedScopes(requestedScopes).build()
    }

    /**
     * The scopes are joined after the "oauth2: " prefix, so scopes a and b become "oauth2: a b".
     */
    private val credentialProvider: GoogleAccountCredential = run {
        val scopes = DriveBackupManager.SCOPES
        require(scopes.isNotEmpty())

        val scopeString = "oauth2: " + scopes.joinToString(" ")
        GoogleAccountCredential(context, scopeString)
    }

    /**
     * The ID token is passed to getCredential even when it is null; only the save is skipped in
     * that case. A user without an email yields an empty string, while the name may be null.
     */
    override suspend fun getSignInUser(intent: Intent): UserInfoResult {

        val credential =
            signInClient.getSignInCredentialFromIntent(intent)

        val idToken = credential.googleIdToken

        // The save runs alongside the Firebase sign-in below. It may finish after this method
        // returns, or after the sign-in fails.
        idToken?.let {
            scope.launch {
                SaveIdToken(this@AuthRepository, it).save()
            }
        }

        val authCredential =
            GoogleAuthProvider.getCredential(idToken, null)

        val result =
            firebaseAuth.signInWithCredential(authCredential).await()

        val email = result.user?.email.orEmpty()
        val name = result.user?.displayName

        return UserInfoResult(email, name)
    }

    /**
     * Returns true when no user is signed in or the deletion completes. Other failures are logged
     * and return false, except a recent-login-required error, which is rethrown.
     */
    override suspend fun deleteAccount(): Boolean {

        val user = firebaseAuth.currentUser ?: return true

        return try {
            val task = user.delete()
            if (task != null) {
                task.await()
            }
            true
        } catch (e: Exception) {

            logcat(LogPriority.ERROR) {
                "Failed to delete user account: ${e.asLog()}"
            }

            if (e is FirebaseAuthRecentLoginRequiredException) throw e

            false
        }
    }

    override suspend fun authorizeDrive(): AuthorizationResult {
        return identityClient.authorize(authorizationRequest).await()
    }

    /**
     * Returns null when no user is signed in. The account is set on the one shared credential, so
     * each call also changes the account used by Drive instances built earlier.
     */
    override fun createDriveService(): Drive? {

        val currentUser = firebaseAuth.currentUser ?: return null

        val account = Account(
            currentUser.email,
            "google.com"
        )

        credentialProvider.selectedAccount = account

        val transport = NetHttpTransport()

        val jsonFactory = GsonFactory.getDefaultInstance()

        return Drive.Builder(
            transport,
            jsonFactory,
            credentialProvider
        ).apply {
            // On this machine the setting points the client at the local Drive server (stubs/).
            System.getProperty("drive.root.url")?.let { setRootUrl(it) }
        }.build()
    }

    override suspend fun beginSignInIntent(): IntentSender {
        val result = signInClient.beginSignIn(signInRequest).await()
        return result.pendingIntent.intentSender
    }

    /**
     * The identity client signs out first; if that await throws, Firebase stays signed in.
     */
    override suspend fun signOut() {
        signInClient.signOut().await()
        firebaseAuth.signOut()
    }
}
