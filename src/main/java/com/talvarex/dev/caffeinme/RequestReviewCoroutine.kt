/*
 * For each UiState that has a title, shows a notice with that title and its icon, or the default
 * notification drawable when there is no icon. If more than seven days have passed since the view
 * model's last review request time, it then starts a store review flow and hands the finished task
 * to onReviewFlowComplete. A state without a title does nothing.
 */
package com.talvarex.dev.caffeinme

import app.caffeine.sync.UiState
import notice.showNotice
import java.util.concurrent.TimeUnit

class RequestReviewCoroutine(val activity: MainActivity) : suspend (UiState) -> Unit {
    override suspend fun invoke(uiState: UiState) {
        val titleRes = uiState.titleRes
        if (titleRes != null) {
            showNotice(
                activity,
                activity.getString(titleRes),
                uiState.iconRes ?: R.drawable.caffein_noti,
            )

            val viewModel = activity.viewModel()
            val lastRequestMs: Long = viewModel.lastReviewRequestMillis()
            // Only ask for a review when more than seven days have passed since the stored time
            if (System.currentTimeMillis() - lastRequestMs > TimeUnit.DAYS.toMillis(7)) {
                val reviewInfoTask = activity.reviewManager.requestReviewFlow()
                reviewInfoTask.addOnCompleteListener { task ->
                    activity.onReviewFlowComplete(task)
                }
            }
        }
    }
}
