/*
 * Returns the activity's default ViewModel factory, read on each invocation, as a zero-argument
 * function value; it matches SubscriptionsFactoryProvider line for line.
 */
package app.subscription2

import androidx.lifecycle.ViewModelProvider
import com.talvarex.dev.caffeinme.ui.subscription.SubscriptionsActivity
import kotlin.jvm.internal.Lambda

internal class SubscriptionsDefaultFactory(
    private val activity: SubscriptionsActivity,
) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {

        return activity.defaultViewModelProviderFactory
    }
}
