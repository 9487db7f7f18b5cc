/*
 * Routes each caffeine log eventState value to one UiMessageHandler, cancelling an unfinished
 * handle call when a newer event arrives.
 */
package com.talvarex.dev.caffeinme

import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest

class ViewModelEventCollector(private val activity: MainActivity) {
    suspend fun collect(){
        activity.caffeineLogViewModel.eventState.collectLatest(UiMessageHandler(activity)::handle)
    }
}
