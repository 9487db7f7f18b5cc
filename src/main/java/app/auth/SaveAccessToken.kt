package app.auth

import androidx.datastore.preferences.core.edit

public class SaveAccessToken(
    private val repository: AuthRepository,
    private val accessToken: String
) {
    /**
     * Suspends until the DataStore has written the token edit.
     */
    public suspend fun save() {
        val edit = SaveTokenEdit(accessToken)
        repository.dataStore.edit(edit)
    }
}
