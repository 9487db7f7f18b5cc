/*
 * Collects the repository's DataStore preferences without end and reauthenticates the current user
 * with each emitted snapshot.
 */
package app.auth

import kotlinx.coroutines.flow.collect

public class DataStoreCollector(
    private val repository: AuthRepository
) {
    public suspend fun collect() {
        repository.dataStore.data.collect { preferences ->
            val reauth = ReauthenticateUser(repository)
            reauth.reauthenticate(preferences)
        }
    }
}
