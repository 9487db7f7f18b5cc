/*
 * Checks the widget state that the intake worker writes for the small today widget's receiver,
 * read back through workerWroteWidgetState.
 */
package com.talvarex.dev.caffeinme.widget

import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The hourly worker, made by the app's own worker factory, over today's logs. */
@RunWith(RobolectricTestRunner::class)
class CaffeineIntakeWorkerTest {
    @Test
    fun theWorkerWritesTodaysNumbersIntoTheWidget() {
        val state = workerWroteWidgetState("com.talvarex.dev.caffeinme.widget.small.CaffeineIntakeTodayReceiver")
        // Today's total and the last 12 hours' total are both 120 here.
        assertEquals(120, state[intPreferencesKey("caffeine_intake_key")])
        assertEquals(120, state[intPreferencesKey("last_12_hours_caffeine_intake_key")])
        assertEquals(300, state[intPreferencesKey("caffeine_intake_limit_key")])
        // Progress is intake over limit: 120 / 300 = 0.4.
        assertEquals(0.4f, state[floatPreferencesKey("caffeine_intake_progress")])
        assertEquals(2, state[intPreferencesKey("cups_count_key")])
        // Two cups, with their drink types joined by a comma.
        assertEquals("REDBULL_CAN,V_60", state[stringPreferencesKey("drinks_type_list_key")])
    }
}
