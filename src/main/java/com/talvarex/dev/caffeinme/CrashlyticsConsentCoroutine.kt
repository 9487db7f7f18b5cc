/*
 * Applies the stored usage-data preference to Crashlytics collection and to
 * GeneralUtils.sendUsageData. A missing key counts as enabled, because only an explicit false
 * turns both off.
 */
package com.talvarex.dev.caffeinme

import androidx.datastore.preferences.core.Preferences
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.settings.PreferenceKeys
import app.util.GeneralUtils

class CrashlyticsConsentCoroutine : suspend (Preferences) -> Unit {
    override suspend fun invoke(preferences: Preferences) {
        val enabled = preferences[PreferenceKeys.sendUsageData] != false
        FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled = enabled
        GeneralUtils.sendUsageData = enabled
    }
}
