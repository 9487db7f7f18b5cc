package com.talvarex.dev.caffeinme

import app.storage.FlowMapper
import kotlinx.coroutines.flow.collectLatest

class MainStateCollector(private val activity: MainActivity) {
    suspend fun collect(){
        // Kind 0 forwards the mapped state; a newer state cancels unfinished
        // RequestReviewCoroutine work.
        FlowAdapter(FlowMapper(MainActivity.mainViewModel(activity).state, 1), 0).collectLatest(RequestReviewCoroutine(activity))
    }
}
