/*
 * Builds a modal bottom sheet that offers an upgrade, with a close icon, an image, a title, a
 * description, a subscribe button and a restore link. SubscribeBottomSheet wraps
 * SubscriptionsBottomSheetView in BetterModalBottomSheet and forwards its three callbacks
 * unchanged. The view holds no state of its own, so every action leaves through those callbacks.
 * onDismiss goes both to the sheet and to the close icon, so both routes share one handler.
 */
package app.subscribe.sheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talvarex.dev.caffeinme.R
import app.bottomsheet.BetterModalBottomSheet
import app.home.horizontalPadding
import app.home.verticalPadding
import app.ui.checkbox.StyledTextButton
import app.ui.checkbox.styledText
import app.ui.noRippleClickable

/**
 * Entry point for callers; the sheet's dismiss handling and the close icon reuse the same
 * onDismiss.
 */
@Composable
fun SubscribeBottomSheet(
  onDismiss: () -> Unit,
  onSubscribeClick: () -> Unit,
  refreshPurchases: () -> Unit
) {
  BetterModalBottomSheet(
    onDismiss = onDismiss,
    content = {
      SubscriptionsBottomSheetView(onDismiss, onSubscribeClick, refreshPurchases)
    }
  )
}

/**
 * Stateless content that can be shown inside the sheet or on its own, and renders only from string
 * and drawable resources.
 */
@Composable
fun SubscriptionsBottomSheetView(
  onDismiss: () -> Unit,
  onSubscribeClick: () -> Unit,
  refreshPurchases: () -> Unit
) {
  // The two padding calls add up: sides get twice horizontalPadding and the bottom gets twice
  // verticalPadding, while the top is left to the Row.
  Column(
    modifier = Modifier
      .fillMaxWidth()
      .padding(horizontal = horizontalPadding * 2, vertical = 0.dp)
      .padding(bottom = verticalPadding.times(2)),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    Row(
      modifier = Modifier
        .padding(top = verticalPadding.times(2))
        .fillMaxWidth(),
      horizontalArrangement = Arrangement.SpaceBetween,
      verticalAlignment = Alignment.CenterVertically
    ) {
      // Under SpaceBetween, this 1dp spacer fills the start slot, which pushes the close icon to
      // the end of the row.
      Spacer(modifier = Modifier
        .size(1.dp)
        .weight(1f, false))
      // Clip, background and padding come after size, so the circle fills the full 24dp box and
      // the glyph is inset to 20dp (24 minus 2 per side).
      Icon(
        imageVector = Icons.Outlined.Close,
        tint = MaterialTheme.colorScheme.tertiary,
        contentDescription = null,
        modifier = Modifier
          .size(24.dp)
          .noRippleClickable(onDismiss)
          .clip(CircleShape)
          .background(MaterialTheme.colorScheme.background)
          .padding(2.dp)
      )
    }
    // Fixed at 44dp and has no content description.
    Image(
      painter = painterResource(id = R.drawable.ic_caffeini_555),
      contentDescription = null,
      modifier = Modifier.size(44.dp)
    )
    styledText(
      text = stringResource(R.string.settings_item_upgrade),
      modifier = Modifier
        .padding(top = 12.dp)
        .fillMaxWidth(),
      color = MaterialTheme.colorScheme.onBackground,
      fontSize = 18.sp,
      fontWeight = FontWeight.SemiBold,
      textAlign = TextAlign.Center
    )
    // The 36dp bottom padding spaces the description from the subscribe button below.
    styledText(
      text = stringResource(R.string.monetization_screen_description),
      modifier = Modifier
        .padding(start = 0.dp, top = 24.dp, end = 0.dp, bottom = 36.dp)
        .fillMaxWidth(),
      color = MaterialTheme.colorScheme.onBackground,
      fontSize = 14.sp,
      fontWeight = FontWeight.Medium,
      textAlign = TextAlign.Center
    )
    // Fills the column width and calls onSubscribeClick directly.
    StyledTextButton(
      modifier = Modifier.fillMaxWidth(),
      text = stringResource(R.string.monetization_comparison_action),
      onClick = onSubscribeClick
    )
    // The whole full-width text row is tappable through noRippleClickable and calls
    // refreshPurchases.
    styledText(
      text = stringResource(R.string.subscriptions_restore),
      modifier = Modifier
        .padding(top = 24.dp, bottom = 12.dp)
        .fillMaxWidth()
        .noRippleClickable(refreshPurchases),
      color = MaterialTheme.colorScheme.primary,
      fontSize = 12.sp,
      fontWeight = FontWeight.Medium,
      textAlign = TextAlign.Center
    )
  }
}
