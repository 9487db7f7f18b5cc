/*
 * Outermost composable for the activity: a full-size Material surface hosting the scaffold, which
 * in turn hosts the page content built from the same activity.
 */
package app.subscription2

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.talvarex.dev.caffeinme.ui.subscription.SubscriptionsActivity

internal fun SubscriptionsSurfaceLambda(
    activity: SubscriptionsActivity,
): @Composable () -> Unit = {
    val modifier = Modifier.fillMaxSize()
    val content = SubscriptionsScaffoldLambda(activity)

    Surface(modifier, content = content)
}
