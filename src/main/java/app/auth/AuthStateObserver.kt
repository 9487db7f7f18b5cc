/*
 * Registers a listener on the repository's FirebaseAuth for a callbackFlow producer. It suspends
 * until the flow closes, then removes the listener through AuthListenerRemoval.
 */
package app.auth

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

public class AuthStateObserver(
    private val repository: AuthRepository
) {
    public suspend fun observe(scope: ProducerScope<*>) {
        val listener = AuthStateListener(scope)
        repository.firebaseAuth.addAuthStateListener(listener)
        scope.awaitClose(AuthListenerRemoval(repository, listener))
    }
}
