/*
 * Runs when the review flow task finishes, whatever its outcome. It stores the review request time
 * through the main view model and logs a review_success event.
 */
package com.talvarex.dev.caffeinme

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import app.util.GeneralUtils
import app.caffeine.sync.storeReviewRequestTime
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.launch

class ReviewResultLogger(val activity: MainActivity, val result: ReviewInfo) :
        OnCompleteListener<Void> {
    
    /**
     * task.isSuccessful is not checked, so both steps run after success and after failure.
     */
    override fun onComplete(task: Task<Void>) {
        val viewModel = activity.mainViewModel
        // The store call runs in a coroutine in viewModelScope, so this method returns before it
        // finishes.
        viewModel.viewModelScope.launch { viewModel.storeReviewRequestTime() }
        // The details entry is the ReviewInfo's toString output.
        val bundle: Bundle = bundleOf("details" to result.toString())
        // Logged only when GeneralUtils.isUsageDataEnabled holds.
        val analytics: FirebaseAnalytics? =
            if (GeneralUtils.isUsageDataEnabled) Firebase.analytics else null  // Google Analytics
        analytics?.logEvent("review_success", bundle)
    }
    
}
