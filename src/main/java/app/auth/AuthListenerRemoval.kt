/*
 * Removes the given auth-state listener from the repository's FirebaseAuth when invoked as a close
 * callback.
 */
package app.auth

public class AuthListenerRemoval(
    private val repository: AuthRepository,
    private val listener: AuthStateListener
) : () -> Unit {
    override fun invoke() {
        repository.firebaseAuth.removeAuthStateListener(listener)
    }
}
