/*
 * Lays out the backup settings screen as a scrolling list of account actions, with a
 * delete-profile button held at the bottom. All state arrives as parameters, and each tap is
 * reported through a callback, except auto backup, which starts the Drive worker directly from the
 * composable's context. The account card shows only when the account info has a non-blank email or
 * username. The backup and restore rows show their progress through end icons built from the
 * statuses passed in.
 */
package app.settings

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.home.horizontalPadding
import app.home.verticalPadding
import app.ui.checkbox.StyledTextButton
import com.talvarex.dev.caffeinme.R
import com.talvarex.dev.caffeinme.ui.backup.BackupAccountInfo
import com.talvarex.dev.caffeinme.ui.backup.Status
import app.ui.noRippleClickable
import app.drive.startDriveBackupWorker
import app.ui.tabs.TabsContentLambda

// ---------------------------------------------------------------------------
// Backup section
// ---------------------------------------------------------------------------

@Composable
fun BackupSettingsPage(
    innerPadding: PaddingValues,
    onSignInClick: () -> Unit = {},
    onBackupClick: () -> Unit = {},
    onRestoreClick: () -> Unit = {},
    onSignOutClick: () -> Unit = {},
    onDeleteClick: () -> Unit = {},
    lastUpdated: String?,
    backupStatus: Status,
    restoreStatus: Status,
    accountInfo: BackupAccountInfo?,
) {
    // The background is applied before the inset padding, so its color also fills the area under
    // innerPadding. SpaceBetween pushes the delete button to the bottom edge whenever the list is
    // shorter than the screen.
    Column(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.background)
            .fillMaxSize()
            .padding(innerPadding),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f, fill = false) lets the list take at most the height left after the delete
        // button, without stretching to fill it. When the items are taller, the list scrolls, and
        // because the padding comes after verticalScroll it sits inside the scrolled content and
        // moves with the items.
        Column(
            modifier = Modifier
                .weight(1f, fill = false)
                .verticalScroll(rememberScrollState())
                .padding(
                    horizontal = horizontalPadding,
                    vertical = verticalPadding
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The header is cut to one line with an ellipsis, and its 10 dp start inset matches
            // the last-backup label further down.
            Text(
                text = stringResource(R.string.backup_section_title),
                modifier = Modifier.padding(
                    start = 10.dp,
                    end = 10.dp,
                    bottom = 1.dp
                ),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )

            // Account card
            AnimatedVisibility(
                visible = accountInfo != null &&
                    (!accountInfo.email.isNullOrBlank() || !accountInfo.username.isNullOrBlank())
            ) {
                // accountInfo is checked for null again because this body is a separate lambda.
                // While the exit animation runs, it can recompose with accountInfo already null,
                // and in that case nothing is drawn.
                accountInfo?.let { BackupAccountCard(it) }
            }

            // Fixed 12 dp gaps split the rows into groups: the connect and backup rows, then
            // restore, then disconnect.
            Spacer(Modifier.height(12.dp))
            // Connect account
            SettingsListItemView(
                modifier = Modifier.noRippleClickable { onSignInClick() },
                itemType = ClickableItemType,
                title = null,
                leadingIcon = R.drawable.icon_account,
                subTitle = stringResource(R.string.set_od_connect),
            )

            // Auto backup
            val context = LocalContext.current
            // LocalContext is read during composition and captured by the click lambda, because a
            // composition local cannot be read from inside a plain click handler. Each tap calls
            // startDriveBackupWorker again.
            SettingsListItemView(
                // A daily backup; the worker stops itself for a user without a subscription.
                modifier = Modifier.noRippleClickable { context.startDriveBackupWorker() },
                itemType = ClickableItemType,
                leadingIcon = R.drawable.icon_toggle,
                title = stringResource(R.string.set_od_auto_backup),
                subTitle = stringResource(R.string.description_auto_backup),
            )

            // Backup now
            SettingsListItemView(
                modifier = Modifier.noRippleClickable { onBackupClick() },
                itemType = ClickableItemType,
                leadingIcon = R.drawable.icon_backup,
                title = stringResource(R.string.set_backup_title),
                subTitle = "",
                endIcon = { BackupStatusContent(backupStatus, lastUpdated)() }
            )

            // This label is a fixed resource string; the lastUpdated value goes only to the status
            // content of the row above. Zero top padding keeps the label close to that row.
            Text(
                text = stringResource(R.string.last_backup),
                modifier = Modifier.padding(
                    start = 10.dp,
                    top = 0.dp,
                    end = 0.dp,
                    bottom = 0.dp
                ),
                color = MaterialTheme.colorScheme.onBackground,
                lineHeight = 11.sp,
                fontSize = 11.sp,
                fontWeight = FontWeight.Light,
            )

            Spacer(Modifier.height(12.dp))
            // Restore from backup
            SettingsListItemView(
                modifier = Modifier.noRippleClickable { onRestoreClick() },
                itemType = ClickableItemType,
                leadingIcon = R.drawable.icon_folder_backup,
                title = null,
                subTitle = stringResource(R.string.restore_title),
                endIcon = {
                    TabsContentLambda(restoreStatus, 1)()
                }
            )

            // Disconnect tints both its text and its icon with the error color, like the delete
            // button pinned below the list.
            Spacer(Modifier.height(12.dp))
            // Disconnect
            SettingsListItemView(
                modifier = Modifier.noRippleClickable { onSignOutClick() },
                itemType = ClickableItemType,
                leadingIcon = R.drawable.icon_arrow_toward,
                title = null,
                subTitle = stringResource(R.string.sign_out),
                titleColor = MaterialTheme.colorScheme.error,
                tintColor = MaterialTheme.colorScheme.error,
            )
        }
        // Delete account pinned to the bottom
        StyledTextButton(
            modifier = Modifier.padding(
                horizontal = horizontalPadding,
                vertical = verticalPadding
            ),
            text = stringResource(R.string.delete_profile),
            color = MaterialTheme.colorScheme.error,
            onClick = onDeleteClick
        )
    }

}
