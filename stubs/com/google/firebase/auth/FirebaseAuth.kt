/*
 * Stand-in for Firebase Auth (not served): the members the app calls. A Google credential signs in
 * the one local account; the user is kept in memory until sign-out or deletion.
 */

package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import java.util.concurrent.CopyOnWriteArrayList
import local.LocalAccount

class FirebaseAuth private constructor() {
    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    private val listeners = CopyOnWriteArrayList<AuthStateListener>()

    var currentUser: FirebaseUser? = null
        private set

    /**
     * Ignores the credential and always signs in the local account, unlike Firebase, which
     * verifies the credential and can fail.
     */
    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        val user = FirebaseUser(this, LocalAccount.EMAIL, LocalAccount.DISPLAY_NAME)
        changeUser(user)
        return Tasks.forResult(AuthResult(user))
    }

    fun signOut() = changeUser(null)

    /** Like Firebase, a new listener hears the current state at once. */
    fun addAuthStateListener(listener: AuthStateListener) {
        listeners.add(listener)
        listener.onAuthStateChanged(this)
    }

    fun removeAuthStateListener(listener: AuthStateListener) {
        listeners.remove(listener)
    }

    internal fun changeUser(user: FirebaseUser?) {
        currentUser = user
        listeners.forEach { it.onAuthStateChanged(this) }
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}

class FirebaseUser internal constructor(
    private val auth: FirebaseAuth,
    val email: String,
    val displayName: String?,
) {
    /**
     * Always succeeds, unlike Firebase, which can fail with a recent-login-required error when the
     * last sign-in is too old.
     */
    fun delete(): Task<Void> {
        if (auth.currentUser === this) auth.changeUser(null)
        return Tasks.forResult(null)
    }

    fun reauthenticate(credential: AuthCredential): Task<Void> = Tasks.forResult(null)
}

class AuthResult(val user: FirebaseUser?)

class AuthCredential internal constructor(val idToken: String?, val accessToken: String?)

object GoogleAuthProvider {
    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential = AuthCredential(idToken, accessToken)
}

open class FirebaseAuthException(val errorCode: String, message: String) : FirebaseException(message)

class FirebaseAuthRecentLoginRequiredException(errorCode: String, message: String) :
    FirebaseAuthException(errorCode, message)
