/*
 * Supplies the activity's ViewModel store for block 0 or 2 and its default creation extras for any
 * other block, read fresh on every call.
 */
package app.subscription2

import com.talvarex.dev.caffeinme.ui.subscription.SubscriptionsActivity
import kotlin.jvm.internal.Lambda

internal class SubscriptionsViewModelProvider(
    private val activity: SubscriptionsActivity,
    private val block: Int,
) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? = when (block) {

        0 -> activity.viewModelStore
        1 -> activity.defaultViewModelCreationExtras
        2 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
