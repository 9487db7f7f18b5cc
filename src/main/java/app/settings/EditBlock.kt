package app.settings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

/**
 * DataStore edit with one of the Java edit blocks (SetDailyIntakeLambda, SetThemeLambda …): each is
 * the compiled form of a suspend (MutablePreferences) -> Unit, so edit runs it in its transaction.
 */
@Suppress("UNCHECKED_CAST")
suspend fun DataStore<Preferences>.edit(transform: (Any?, Any?) -> Any?): Preferences =
    edit(transform as suspend (MutablePreferences) -> Unit)
