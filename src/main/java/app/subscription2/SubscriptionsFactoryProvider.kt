/*
 * Zero-argument function that returns the activity's default ViewModel provider factory each time
 * it is called, the same as SubscriptionsDefaultFactory.
 */
package app.subscription2

import androidx.lifecycle.ViewModelProvider
import com.talvarex.dev.caffeinme.ui.subscription.SubscriptionsActivity
import kotlin.jvm.internal.Lambda

internal class SubscriptionsFactoryProvider(
    private val activity: SubscriptionsActivity,
) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {

        return activity.defaultViewModelProviderFactory
    }
}
