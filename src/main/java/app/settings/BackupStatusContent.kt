/*
 * Draws one row for the remote backup setting: a download icon, a bold title and an optional
 * subtitle on the left, and a sync indicator on the right. The subtitle animates in and out
 * depending on whether it has text. The indicator switches through AnimatedContent whenever the
 * status changes between in-progress and any other status. The class keeps only the status and
 * subtitle given at construction, and invoke() must run inside a composition to build the UI from
 * them.
 */
package app.settings

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talvarex.dev.caffeinme.R
import com.talvarex.dev.caffeinme.ui.backup.InProgressStatus
import com.talvarex.dev.caffeinme.ui.backup.Status

class BackupStatusContent(
    val status: Status,
    val subtitle: String?
) {

    @Composable
    @NonRestartableComposable
    operator fun invoke() {
        // Only InProgressStatus counts as in progress; every other Status gives false, so the
        // indicator has just two states.
        val isInProgress = status is InProgressStatus
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1F, fill = false) caps the left group at the width left over after the
            // indicator without forcing it to take all of it. The 10dp end padding keeps the text
            // off the indicator.
            Row(
                modifier = Modifier
                    .weight(
                        1F,
                        fill = false
                    )
                    .padding(end = 10.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.baseline_file_download_24),
                    contentDescription = null,
                    modifier = Modifier
                        .size(18.dp),
                    tint = MaterialTheme.colorScheme.onSurface
                )
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(R.string.pref_remote_backup),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 14.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 5
                    )
                    // Null and blank subtitles both hide this block; orEmpty() below keeps the
                    // text non-null if subtitle becomes null while the exit animation is still
                    // running.
                    AnimatedVisibility(visible = !subtitle.isNullOrBlank()) {
                        FormattedTextContent(subtitle.orEmpty())
                    }
                }
            }
            // AnimatedSyncIndicator receives the Boolean target state. For example, when status
            // goes from InProgressStatus to another Status, the target goes from true to false and
            // the indicator animates between its two contents.
            AnimatedContent(
                targetState = isInProgress,
                content = AnimatedSyncIndicator,
            )
        }
    }
}
