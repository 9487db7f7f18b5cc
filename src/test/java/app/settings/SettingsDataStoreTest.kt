/*
 * Writes the daily caffeine limit into the app's settings DataStore, reads it back from the first
 * emission of the data flow, and then empties the store.
 */
package app.settings

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SettingsDataStoreTest {
    @Test
    fun preferenceIsWrittenAndReadBack() = runBlocking<Unit> {
        val dataStore = ApplicationProvider.getApplicationContext<Context>().settingsDataStore
        // edit suspends until the write has finished, so the first() below already sees 300.
        dataStore.edit { it[PreferenceKeys.dailyCaffeineIntake] = 300 }
        assertEquals(300, dataStore.data.first()[PreferenceKeys.dailyCaffeineIntake])
        // The store is the app's one in every test
        dataStore.edit { it.clear() }
    }
}
