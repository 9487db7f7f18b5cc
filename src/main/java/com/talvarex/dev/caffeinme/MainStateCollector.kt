/*
 * Feeds each non-null main view model state to one RequestReviewCoroutine, cancelling an
 * unfinished run when newer state arrives.
 */
package com.talvarex.dev.caffeinme

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.collectLatest

class MainStateCollector(private val activity: MainActivity) {
    suspend fun collect(){
        MainActivity.mainViewModel(activity).state.filterNotNull().collectLatest(RequestReviewCoroutine(activity))
    }
}
