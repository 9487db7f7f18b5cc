/*
 * Hands each DataStore snapshot to a CrashlyticsConsentCoroutine, cancelling an unfinished run
 * when a newer snapshot arrives.
 */
package com.talvarex.dev.caffeinme

import kotlinx.coroutines.flow.collectLatest

class PreferencesLoader(private val app: CaffeInMeApp) {
    suspend fun load(){
        app.dataStore.data.collectLatest(CrashlyticsConsentCoroutine())
    }
}
