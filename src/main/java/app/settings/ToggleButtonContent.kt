/*
 * Shows a single settings row chosen by targetState: true gives a backup row whose tap calls
 * onBackup, false gives a restore row whose tap calls onRestore. Either row appears only when info
 * is non-null; with null info nothing is drawn. Taps use noRippleClickable, and each row's
 * trailing content is empty.
 */
package app.settings

import account.BackupAccount
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.noRippleClickable

@Composable
fun AnimatedContentScope.ToggleButtonContent(
    targetState: Boolean,
    info: BackupAccount?,
    onBackup: () -> Unit,
    onRestore: () -> Unit
) {
    if (targetState) {
        // let only gates on non-null; the row never reads the account itself.
        info?.let {
            SettingListItem(
                modifier = Modifier.noRippleClickable {
                    onBackup.invoke()
                },
                title = stringResource(id = R.string.backup_item),
                subTitle = stringResource(id = R.string.backup_item_desc),
                icon = R.drawable.cld_ic_upload_on_surface,
                horizontalPadding = 0.dp
            ) {
            }
        }
    } else {
        // Same null gate as the backup branch, so both states draw nothing without an account.
        info?.let {
            SettingListItem(
                modifier = Modifier.noRippleClickable {
                    onRestore.invoke()
                },
                title = stringResource(id = R.string.restore_backup_item),
                subTitle = stringResource(id = R.string.restore_backup_item_desc),
                icon = R.drawable.cld_ic_download_on_surface,
                horizontalPadding = 0.dp
            ) {
            }
        }
    }
}
