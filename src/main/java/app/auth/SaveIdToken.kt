/*
 * Persists a sign-in token by running a SaveTokenEdit through the repository's preferences
 * DataStore edit.
 */
package app.auth

import androidx.datastore.preferences.core.edit

public class SaveIdToken(
    private val repository: AuthRepository,
    private val idToken: String
) {
    /**
     * Suspends until the DataStore has written the token edit.
     */
    public suspend fun save() {
        val edit = SaveTokenEdit(idToken)
        repository.dataStore.edit(edit)
    }
}
