package com.talvarex.dev.caffeinme

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.talvarex.dev.caffeinme.ui.backup.FinishedStatus
import com.talvarex.dev.caffeinme.ui.backup.InProgressStatus
import com.talvarex.dev.caffeinme.ui.backup.Status

/**
 * Button content: the action label, and a progress indicator while the status is in progress.
 */
@Composable
fun StatusButtonContent(status: Status) {
    Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
    ) {
        // Idle or finished shows the send label; every other status, including success and in
        // progress, shows sign out.
        Text(
            text = if(status.isIdle || status is FinishedStatus) stringResource(R.string.send_backup) else stringResource(
                id = R.string.sign_out
            ),
                color = MaterialTheme.colorScheme.onSecondary
        )

        // The indicator appears only while in progress, animating in and out beside the label.
        AnimatedVisibility(visible = status is InProgressStatus) {
            ProgressIndicator()
        }

    }
}
