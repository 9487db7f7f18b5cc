/*
 * Draws the label of the dialog's main delete button for one backup Status. The text depends on
 * whether the status is terminal or finished. A progress indicator follows it and animates in only
 * while the status is InProgressStatus. A new instance is built for each status, and it keeps no
 * state between compositions.
 */
package com.talvarex.dev.caffeinme

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.talvarex.dev.caffeinme.ui.backup.FinishedStatus
import com.talvarex.dev.caffeinme.ui.backup.InProgressStatus
import com.talvarex.dev.caffeinme.ui.backup.Status
import extensions.isTerminal

class DeleteButtonContent(val status: Status) {
    @Composable
    operator fun invoke() {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = when {
                    // Terminal and finished states share one label; every other state, including
                    // in-progress, shows the other.
                    status.isTerminal || status is FinishedStatus -> stringResource(R.string.done)
                    else -> stringResource(R.string.delete_backup)
                },
                color = MaterialTheme.colorScheme.onSecondary,
            )
            // Example: a non-terminal in-progress status shows the delete-backup text with the
            // indicator, and a finished status shows done without it.
            AnimatedVisibility(visible = status is InProgressStatus) {
                with(SecondaryProgressComposable) { Instance() }
            }
        }
    }
}
