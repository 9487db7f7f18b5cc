/*
 * Reauthenticates the current Firebase user with the Google ID token stored in preferences.
 * Nothing happens when no token is stored or no user is signed in, and a failed reauthentication
 * throws from await.
 */
package app.auth

import androidx.datastore.preferences.core.Preferences
import app.settings.PreferenceKeys
import com.google.firebase.auth.GoogleAuthProvider
import kotlinx.coroutines.tasks.await

public class ReauthenticateUser(
    private val repository: AuthRepository
) {
    public suspend fun reauthenticate(preferences: Preferences) {
        val tokenId = preferences[PreferenceKeys.userTokenId] ?: return
        val currentUser = repository.firebaseAuth.currentUser ?: return
        val credential = GoogleAuthProvider.getCredential(tokenId, null)
        currentUser.reauthenticate(credential)?.await()
    }
}
