/*
 * Feeds Firebase auth changes into a coroutine channel, one current user per callback.
 */
package app.auth

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import kotlinx.coroutines.channels.ProducerScope

/**
 * Sends the signed-in user (null when signed out) into the producer on each auth state change.
 */
public class AuthStateListener(
    private val scope: ProducerScope<*>
) : FirebaseAuth.AuthStateListener {
    override fun onAuthStateChanged(auth: FirebaseAuth) {
        // trySend never suspends the callback; when the channel is full or closed, the user is
        // dropped.
        @Suppress("UNCHECKED_CAST")
        (scope as ProducerScope<FirebaseUser?>).trySend(auth.currentUser)
    }
}
