package subscription

import androidx.compose.runtime.Composable
import app.subscribe.sheet.SubscribeBottomSheet

/** The paywall sheet a premium feature opens for an unpaid user, under the sheet host's names. */
@Composable
fun PriceLoadErrorDialog(onDismiss: () -> Unit, onGoToSettings: () -> Unit, onTryAgain: () -> Unit) =
    SubscribeBottomSheet(onDismiss = onDismiss, onSubscribeClick = onGoToSettings, refreshPurchases = onTryAgain)
