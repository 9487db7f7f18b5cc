/*
 * Handles the outcome of requesting review info. On success it starts the in-app review flow on
 * the activity's reviewManager and hands the flow's result to ReviewResultLogger. On failure it
 * logs a review_error event.
 */
package com.talvarex.dev.caffeinme

import android.os.Bundle
import androidx.core.os.bundleOf
import app.util.GeneralUtils
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

class ReviewFlowListener(
        val activity: MainActivity
) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            val reviewInfo = task.result
            // The ReviewInfo from the completed task is passed to the flow and also kept for the
            // logger.
            val flow = activity.reviewManager.launchReviewFlow(activity, reviewInfo)
            flow.addOnCompleteListener(ReviewResultLogger(activity, reviewInfo))
        } else {
            // The bundle carries the errorCode read from the task's exception, cast to
            // ReviewException.
            val bundle: Bundle = bundleOf("error_code" to (task.exception as ReviewException).errorCode)
            // Events are sent only when GeneralUtils.isUsageDataEnabled holds; otherwise
            // nothing is logged.
            val analytics: FirebaseAnalytics? =
                if (GeneralUtils.isUsageDataEnabled) Firebase.analytics else null  // Google Analytics
            analytics?.logEvent("review_error", bundle)
        }
        
    }
    
}
