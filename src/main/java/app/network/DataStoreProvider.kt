package app.network

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/**
 * Holds the settings DataStore for code that has no context at hand; CaffeInMeApp sets it at start.
 */
object DataStoreProvider {
    lateinit var dataStore: DataStore<Preferences>
}
