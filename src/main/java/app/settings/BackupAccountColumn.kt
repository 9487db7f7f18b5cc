/*
 * Shows BackupAccountContent in a Column aligned to the top start, inside an AnimatedContent keyed
 * on the account info, so each new info value animates in; disconnect taps pass straight through.
 */
package app.settings

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.talvarex.dev.caffeinme.ui.backup.BackupAccountInfo

@Composable
fun BackupAccountColumn(
    info: BackupAccountInfo,
    onDisconnect: () -> Unit
) {

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // targetState rather than info is handed down, so the outgoing content keeps drawing its
        // old value during the transition.
        AnimatedContent(targetState = info, label = "") { targetState ->
            BackupAccountContent(
                info = targetState,
                onDisconnect = onDisconnect
            )
        }
    }
}
