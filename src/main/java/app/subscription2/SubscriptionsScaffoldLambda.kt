/*
 * Middle layer between the surface and the page content: a full-size scaffold padded away from the
 * on-screen keyboard and navigation bar, whose inner padding reaches the content lambda.
 */
package app.subscription2

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.talvarex.dev.caffeinme.ui.subscription.SubscriptionsActivity

internal fun SubscriptionsScaffoldLambda(
    activity: SubscriptionsActivity,
): @Composable () -> Unit = {

    val modifier = Modifier
        .fillMaxSize()
        .imePadding()
        .navigationBarsPadding()
    val content = SubscriptionsContentLambda(activity)

    Scaffold(modifier, content = content)
}
