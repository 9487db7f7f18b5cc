/*
 * Hands each basicRenewable value to the activity's handleRenewalResult; a state flow's collect
 * never returns, hence Nothing.
 */
package app.subscription2

import com.talvarex.dev.caffeinme.ui.subscription.SubscriptionsActivity

internal suspend fun SubscriptionsActivityCollector(activity: SubscriptionsActivity): Nothing = activity.viewModel.value.basicRenewable.collect {
    activity.handleRenewalResult(it)
}
