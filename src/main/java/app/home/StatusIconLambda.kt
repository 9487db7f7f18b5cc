/*
 * Keeps the backup callback given at construction and takes the status on each call, so one
 * instance can draw every state. UserGreetingView passes it the status through a Crossfade.
 */
package app.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.noRippleClickable
import com.talvarex.dev.caffeinme.R
import com.talvarex.dev.caffeinme.ui.backup.InProgressStatus
import com.talvarex.dev.caffeinme.ui.backup.Status

/**
 * Composable that swaps between a status icon and a progress indicator.
 *
 * Shows a spinner for in-progress backup state and an icon otherwise.
 */
class StatusIconLambda (val onBackupClick: Function0<Unit>) {
    @Composable
    operator fun invoke(
        status: Status
    ) {
        // Compares by equality with the InProgressStatus object; every other Status value goes to
        // the icon branch.
        if (status == InProgressStatus
        ) {
            // Has the same 18 dp outer size as the icon, with 2 dp padding inside, so switching
            // between the two keeps the same footprint.
            CircularProgressIndicator(
                modifier = Modifier
                    .size(18.dp)
                    .padding(2.dp),
                color = Color.White,
                strokeWidth = 1.dp
            )
        } else {
            // The wrapper lambda is remembered per onBackupClick, so noRippleClickable gets the
            // same instance until the callback changes.
            val onClick = remember(onBackupClick) { { onBackupClick() } }
            Icon(
                painter = painterResource(R.drawable.ic_icloud_backup),
                contentDescription = null,
                modifier = Modifier
                    .size(18.dp)
                    .noRippleClickable(onClick),
                tint = Color.White

            )
        }
    }
}
