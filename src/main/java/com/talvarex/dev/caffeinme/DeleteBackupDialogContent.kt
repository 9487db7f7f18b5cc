/*
 * Draws the delete-backup dialog for one backup Status: an animated content area chosen by whether
 * the status is terminal or finished, and a row of buttons under it. The cancel button appears
 * only outside error and finished states. The red main button is disabled during InProgressStatus,
 * and its click calls onCancel for a terminal status and onConfirm otherwise. Its label and
 * spinner come from DeleteButtonContent, so the button and the content area follow the same status
 * rules.
 */
package com.talvarex.dev.caffeinme

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.talvarex.dev.caffeinme.ui.backup.ErrorStatus
import com.talvarex.dev.caffeinme.ui.backup.FinishedStatus
import com.talvarex.dev.caffeinme.ui.backup.InProgressStatus
import com.talvarex.dev.caffeinme.ui.backup.Status
import extensions.isTerminal

/**
 * Holds no state of its own: each composition reads the status given at construction, so showing a
 * new status needs a new instance.
 */
class DeleteBackupDialogContent(
    val status: Status,
    val onCancel: () -> Unit,
    val onConfirm: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(
            modifier = Modifier
                .background(
                    color = MaterialTheme.colorScheme.surface,
                    shape = RoundedCornerShape(20.dp)
                )
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Switches between two layouts: terminal or finished, and everything else. This follows
            // the same rule as the label in DeleteButtonContent.
            AnimatedContent(
                targetState = status.isTerminal || status is FinishedStatus,
                label = "",
            ) { isTerminal ->
                DeleteBackupContent(status)(this, isTerminal)
            }
            // animateContentSize lets the row resize smoothly when the cancel button appears or
            // disappears as the status changes.
            Row(
                modifier = Modifier.animateContentSize(),
                horizontalArrangement = Arrangement.spacedBy(24.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The cancel button is hidden in error and finished states, which leaves the main
                // button as the only action.
                if (status !is ErrorStatus && status !is FinishedStatus) {
                    // Uses the background color pair, in contrast to the error colors of the main
                    // button beside it.
                    Button(
                        onClick = onCancel,
                        shape = RoundedCornerShape(40.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.background,
                            contentColor = MaterialTheme.colorScheme.onBackground,
                        ),
                    ) {
                        with(ButtonLabelComposable) { Instance() }
                    }
                }
                // Keyed on status and both callbacks, so the lambda is rebuilt whenever any of
                // them changes; without the keys it would keep the status from its first
                // composition.
                val buttonClick = remember(status, onCancel, onConfirm) {
                    {
                        // Example: a terminal status calls onCancel, and any other status with the
                        // button enabled calls onConfirm. InProgressStatus never gets here because
                        // the button is disabled then.
                        if (status.isTerminal) {
                            onCancel()
                        } else {
                            onConfirm()
                        }
                    }
                }
                Button(
                    onClick = buttonClick,
                    enabled = status !is InProgressStatus,
                    shape = RoundedCornerShape(40.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.error,
                        contentColor = Color.White
                    ),
                    content = { DeleteButtonContent(status)() },
                )
            }
        }
    }
}
