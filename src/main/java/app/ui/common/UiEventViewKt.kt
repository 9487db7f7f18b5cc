/*
 * Shows a static hint card: a full-width rounded row with a thin primary-coloured border, holding
 * a small image beside a help string. It takes no parameters and keeps no state, so its look
 * changes only with the theme or resources.
 */
package app.ui.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talvarex.dev.caffeinme.R
import app.home.horizontalPadding
import app.home.verticalPadding
import app.ui.surface

@Composable
fun UiEventView() {

  // The border uses primary while the fill below uses surface, so the card stands out by its
  // outline rather than its background.
  val eventColor = MaterialTheme.colorScheme.primary
  val eventTextColor = MaterialTheme.colorScheme.onSurface
  val borderWidth = 1.dp
  val eventTextSize = 16.sp
  val elevation = 2.dp

  val cornerRadius = 14.dp

  val color = MaterialTheme.colorScheme.surface

  // The surface is applied before the padding, so the padding insets the content inside the border
  // instead of spacing the card from its neighbours.
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .surface(
        shape = RoundedCornerShape(cornerRadius),
        color = color,
        border = BorderStroke(borderWidth, eventColor),
        elevation = elevation
      )
      .padding(
        horizontal = horizontalPadding,
        vertical = verticalPadding
      ),
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.spacedBy(12.dp)
  ) {
    // ContentScale.Inside keeps the image at or below its intrinsic size within the 28dp box and
    // never enlarges it.
    Image(
      painter = painterResource(id = R.drawable.img),
      contentDescription = null,
      modifier = Modifier.size(28.dp),
      contentScale = ContentScale.Inside
    )
    // No maxLines is set, so a long help string wraps and the row grows taller, while the centred
    // alignment keeps the image level with the text's middle.
    Text(
      modifier = Modifier,
      text = stringResource(id = R.string.app_event_help),
      color = eventTextColor,
      fontSize = eventTextSize,
      fontWeight = FontWeight.Medium
    )
  }
}
