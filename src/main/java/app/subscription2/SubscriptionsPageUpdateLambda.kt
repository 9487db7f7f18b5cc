/*
 * Captures the page arguments and returns a composable that renders subscriptionsPage with them
 * unchanged. Changed values need a new lambda, since the captured ones stay fixed.
 */
package app.subscription2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.android.billingclient.api.ProductDetails

fun SubscriptionsPageUpdateLambda(
    modifier: Modifier,
    topPadding: Dp,
    product: ProductDetails?,
    renewable: Boolean,
    onSelect: (ProductDetails) -> Unit,
    onBack: () -> Unit,
    onRefresh: () -> Unit
): @Composable () -> Unit = {
    subscriptionsPage(modifier, topPadding, product, renewable, onSelect, onBack, onRefresh)
}
