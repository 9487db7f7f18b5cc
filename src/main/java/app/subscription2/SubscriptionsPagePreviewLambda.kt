/*
 * Draws the subscriptions page with no product, zero top padding, renewal off and do-nothing
 * callbacks, so it needs no activity, billing client or view model.
 */
package app.subscription2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val SubscriptionsPagePreviewLambda: @Composable () -> Unit = {
    subscriptionsPage(
        modifier = Modifier,
        topPadding = 0.dp,
        product = null,
        renewable = false,
        onSelect = SubscriptionsFunction1.ignoreProduct,
        onBack = SubscriptionsAction0.noOp0,
        onRefresh = SubscriptionsAction0.noOp1,
    )
}
