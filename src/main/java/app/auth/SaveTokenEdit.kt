/*
 * A suspend function object that DataStore edit runs on mutable preferences, replacing any stored
 * token with this one.
 */
package app.auth

import androidx.datastore.preferences.core.MutablePreferences
import app.settings.PreferenceKeys

/**
 * The DataStore edit that stores the sign-in token under user-token-id.
 */
public class SaveTokenEdit(
    private val token: String
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[PreferenceKeys.userTokenId] = token
    }
}
