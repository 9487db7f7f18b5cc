/*
 * Content for an AnimatedContent keyed on a syncing flag. It draws a small spinner or a check
 * mark, both coloured from the current MaterialTheme.
 */
package app.settings

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.talvarex.dev.caffeinme.R

/**
 * Same contract as AnimatedSyncIndicator. True shows a 14.dp spinner and false a 14.dp check icon,
 * so the row size stays the same between states.
 */
val RestoreSyncIndicator: @Composable AnimatedContentScope.(Boolean) -> Unit = { isSyncing ->
    if (isSyncing) {
        // No progress value is passed, so the spinner is indeterminate and keeps turning until the
        // flag becomes false.
        CircularProgressIndicator(
            modifier = Modifier.size(14.dp),
            strokeWidth = 2.dp,
            color = MaterialTheme.colorScheme.secondary
        )
    } else {
        // A null contentDescription lets accessibility services skip the check icon.
        Icon(
            painter = painterResource(id = R.drawable.icon_check),
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = MaterialTheme.colorScheme.onSurface
        )
    }
}
