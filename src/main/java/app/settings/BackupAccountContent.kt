/*
 * Draws one of two things for the backup account: an icon when the info carries a non-blank email,
 * otherwise an outlined button whose click calls onDisconnect. Being an AnimatedContentScope
 * extension, it can only be called inside AnimatedContent, as BackupAccountColumn does.
 */
package app.settings

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.talvarex.dev.caffeinme.ui.backup.BackupAccountInfo
import com.talvarex.dev.caffeinme.R

@Composable
fun AnimatedContentScope.BackupAccountContent(
    info: BackupAccountInfo?,
    onDisconnect: () -> Unit
) {
    // Null info, a null email or a blank email all take the else branch, because the safe calls
    // yield null and null == true is false.
    if (info?.email?.isNotBlank() == true) {
        Icon(
            painter = painterResource(id = R.drawable.ic_gdrive),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = MaterialTheme.colorScheme.onSurface
        )
    } else {
        // The content lambda is empty, so the button renders with a 1.dp border at 36.dp high and
        // no label.
        OutlinedButton(
            border = BorderStroke(1.dp, Color(0xFF18A260)),
            onClick = {
                onDisconnect.invoke()
            },
            modifier = Modifier
                .wrapContentWidth()
                .height(36.dp)
        ) {
        }
    }
}
