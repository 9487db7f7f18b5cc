/*
 * Defines the settings row and the enum that decides whether a row ends in an arrow.
 * SettingsListItemView draws an icon, a text column and optional end content on one rounded
 * surface. Callers choose the end by passing endIcon or by marking the row Clickable. The row
 * handles no taps itself: a caller passes a clickable modifier, which becomes the outermost link
 * in the chain.
 */
package app.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** How a settings row answers a tap. */
enum class SettingsItemType { Static, Clickable }

/** A row that opens something when tapped: it ends in an arrow unless it has end content. */
val ClickableItemType = SettingsItemType.Clickable

/**
 * One settings row: an 18 dp icon, the title over the subtitle (a row without a title shows the
 * subtitle in the title's place and colour), and the end content at the far side.
 */
@Composable
fun SettingsListItemView(
    modifier: Modifier = Modifier,
    itemType: SettingsItemType = SettingsItemType.Static,
    title: String?,
    leadingIcon: Int,
    subTitle: String = "",
    titleColor: Color = MaterialTheme.colorScheme.onSurface,
    tintColor: Color = MaterialTheme.colorScheme.onSurface,
    endIcon: (@Composable () -> Unit)? = null,
) {
    // The caller's modifier comes first, so a click modifier given there covers the full rounded
    // row, including its 16 and 14 dp padding.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(16.dp))
            .padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(leadingIcon),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = tintColor
        )
        // weight(1f) gives the text all the width the icon and end content leave, which pushes the
        // end content to the far edge.
        Column(modifier = Modifier.weight(1f)) {
            // A null title puts the subtitle here in title style. For example, title null with
            // subTitle "Daily" shows Daily at 15 sp semibold and no second line.
            Text(text = title ?: subTitle, color = titleColor, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
            if (title != null && subTitle.isNotEmpty()) {
                Text(
                    text = subTitle,
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
        when {
            // End content wins over the arrow: a Clickable row with endIcon shows only the
            // content, and a Static row without endIcon ends in nothing.
            endIcon != null -> endIcon()
            itemType == SettingsItemType.Clickable -> Icon(
                imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = null,
                tint = tintColor
            )
        }
    }
}
