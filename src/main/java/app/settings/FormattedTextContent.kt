/*
 * Shows the backup_caption string resource, filled with one argument, as small light text.
 */
package app.settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.talvarex.dev.caffeinme.R

@Composable
fun FormattedTextContent(argument: String?) {
    // A null argument becomes an empty string, so the caption is still shown.
    Text(
        text = stringResource(R.string.backup_caption, argument ?: ""),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        fontWeight = FontWeight.Light,
        fontSize = 12.sp,
        lineHeight = 13.sp
    )
}
