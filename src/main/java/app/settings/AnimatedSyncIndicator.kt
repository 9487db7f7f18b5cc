/*
 * Picks what a sync status slot shows from one flag: a progress ring while syncing, a check icon
 * otherwise. Both are 14 dp, so swapping them keeps the slot the same size.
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
 * The AnimatedContentScope receiver means this can only be called inside an AnimatedContent block.
 * The body never uses the scope itself.
 */
val AnimatedSyncIndicator: @Composable AnimatedContentScope.(Boolean) -> Unit = { isSyncing ->
    if (isSyncing) {
        CircularProgressIndicator(
            modifier = Modifier.size(14.dp),
            strokeWidth = 2.dp,
            color = MaterialTheme.colorScheme.secondary
        )
    } else {
        Icon(
            painter = painterResource(id = R.drawable.icon_check),
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = MaterialTheme.colorScheme.onSurface
        )
    }
}
