/*
 * Draws the body of the delete-account dialog as a composable function object built from a backup
 * Status and two callbacks. invoke lays out a rounded surface card with a title, a message that
 * depends on the status, and a row of buttons. The Status decides every part that changes: whether
 * the message text is empty, whether the dismiss button appears, whether the confirm button is
 * enabled, and whether that button shows a spinner or a label. The object keeps no state of its
 * own, so callers pass a new Status to move the dialog between states.
 */
package com.talvarex.dev.caffeinme

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement.spacedBy
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talvarex.dev.caffeinme.ui.backup.ErrorStatus
import com.talvarex.dev.caffeinme.ui.backup.FinishedStatus
import com.talvarex.dev.caffeinme.ui.backup.InProgressStatus
import com.talvarex.dev.caffeinme.ui.backup.Status
import extensions.isActive

/**
 * Implements the no-argument composable function type, so an instance can be passed anywhere a
 * composable content lambda is expected and called as content().
 */
class DeleteAccountDialogContent(
    private val status: Status,
    private val onDismiss: () -> Unit,
    private val onConfirm: () -> Unit
) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        // Padding comes after the background, so the 24 dp inset sits inside the rounded surface,
        // and spacedBy puts 16 dp between the title, the message and the button row.
        Column(
            modifier = Modifier
                .background(
                    color = MaterialTheme.colorScheme.surface,
                    shape = RoundedCornerShape(20.dp)
                )
                .padding(24.dp),
            verticalArrangement = spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title is the same for every status; only the message and the buttons below it
            // react to the status.
            Text(
                text = stringResource(R.string.delete_account_dialog_title),
                color = MaterialTheme.colorScheme.error,
                fontSize = 15.sp,
                fontWeight = FontWeight.Black,
                modifier = Modifier
                    .fillMaxWidth(),
                textAlign = TextAlign.Center
            )
            // While status is active or finished the message text is empty, so the message only
            // shows in other states. AnimatedContent animates the switch between empty and filled
            // text.
            AnimatedContent(targetState = status.isActive || status is FinishedStatus, label = "") { inProgress ->
                Text(
                    text =
                        if (inProgress) ""
                        else stringResource(id = status.deleteAccountDialogMessageResId),
                    color = status.deleteAccountDialogMessageColor,
                    fontSize = 15.sp,
                    fontWeight = status.deleteAccountDialogFontWeight,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            Row(
                modifier = Modifier.animateContentSize(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = spacedBy(24.dp)
            ) {
                // In ErrorStatus and FinishedStatus the dismiss button is dropped and only the
                // action button remains. The row's animateContentSize smooths the width change.
                if (status !is ErrorStatus && status !is FinishedStatus) {
                    Button(
                        onClick = onDismiss,
                        shape = RoundedCornerShape(40.dp),
                        colors = ButtonDefaults.run {
                            buttonColors(
                                containerColor = MaterialTheme.colorScheme.background,
                                contentColor = MaterialTheme.colorScheme.onBackground
                            )
                        }
                    ) {
                        Text(
                            text = stringResource(id = R.string.dismiss),
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                }
                // The confirm action is built from the status and both callbacks and remembered
                // with those three as keys. A new action object is created only when one of them
                // changes, so the Button keeps the same onClick across recompositions.
                Button(
                    onClick = remember(status, onDismiss, onConfirm) {
                        BackupStatusAction(status, onConfirm, onDismiss, 0)
                    },
                    shape = RoundedCornerShape(40.dp),
                    colors = ButtonDefaults.run {
                        buttonColors(
                            containerColor = MaterialTheme.colorScheme.error,
                            contentColor = Color.White,
                        )
                    },
                    enabled = status !is InProgressStatus
                ) {
                    // The enabled flag above and this content switch both key on InProgressStatus.
                    // While a status is in progress, the button can't be clicked and shows a 16 dp
                    // spinner; every other status, including errors and finished, shows the delete
                    // label. AnimatedContent plays a transition whenever targetState changes to a
                    // status that isn't equal to the previous one.
                    AnimatedContent(targetState = status) { deleteStatus ->
                        when (deleteStatus) {
                            is InProgressStatus -> {
                                CircularProgressIndicator(
                                    modifier = Modifier
                                        .size(16.dp),
                                    strokeWidth = 2.dp,
                                    color = Color.White
                                )
                            }

                            else -> {
                                Text(
                                    text = stringResource(R.string.delete),
                                    style = MaterialTheme.typography.bodyMedium,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
