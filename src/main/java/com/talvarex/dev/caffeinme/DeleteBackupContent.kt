/*
 * Chooses the message text for the delete-backup dialog from a backup Status and a terminal flag
 * that the caller passes in.
 */
package com.talvarex.dev.caffeinme

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.talvarex.dev.caffeinme.ui.backup.Status
import extensions.inProgress

/**
 * Holds only the status; the terminal flag arrives with each call, so one instance can draw both
 * phases.
 */
class DeleteBackupContent(private val status: Status) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        isTerminal: Boolean
    ) {
        // When isTerminal is true, the text reports progress: Status.inProgress selects the
        // deleting message in the secondary color, and otherwise the deleted message in the error
        // color. When it is false, the status is ignored and the fixed dialog message shows in
        // semibold error color.
        if (isTerminal) {
            Text(
                text = if (status.inProgress) stringResource(R.string.deleting_backup)
                else stringResource(id = R.string.backup_deleted),
                color = if (status.inProgress) MaterialTheme.colorScheme.secondary
                else MaterialTheme.colorScheme.error,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth(),
            )
        } else {
            Text(
                text = stringResource(R.string.delete_backup_dialog_message),
                color = MaterialTheme.colorScheme.error,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
