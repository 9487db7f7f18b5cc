/*
 * Shows backup account details as a full-width card: an optional username line above an optional
 * email line, both in the theme's onSecondary color.
 */
package app.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.surface
import com.talvarex.dev.caffeinme.ui.backup.BackupAccountInfo

@Composable
fun BackupAccountCard(accountInfo: BackupAccountInfo?) {
    // The shape and secondary color go to the app's surface modifier before padding, so the 16dp
    // by 12dp inset sits inside that surface. A null accountInfo still draws an empty padded card.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .surface(
                RoundedCornerShape(12.dp),
                MaterialTheme.colorScheme.secondary
            )
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each line is drawn only when its field is non-null, so either line can appear alone.
        accountInfo?.username?.let { username ->
            Text(
                text = username,
                fontWeight = FontWeight.Medium,
                fontSize = 14.sp,
                lineHeight = 13.sp,
                color = MaterialTheme.colorScheme.onSecondary
            )
        }
        accountInfo?.email?.let { email ->
            Text(
                text = email,
                fontWeight = FontWeight.Medium,
                fontSize = 13.sp,
                lineHeight = 14.sp,
                color = MaterialTheme.colorScheme.onSecondary
            )
        }
    }
}
