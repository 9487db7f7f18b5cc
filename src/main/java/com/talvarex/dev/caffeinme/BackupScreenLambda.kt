/*
 * Adapts the backup-settings destination to BackupSettingsPage by reading the held State objects
 * during composition and turning them into plain values. Page actions become callbacks: sign-out
 * goes to the activity, backup and restore go to its view model, and the two delete actions only
 * set their dialog flags to true. The dialogs are left to whatever observes those flags. A null
 * status falls back to Limbo, and a null backup time stays null instead of being formatted.
 */
package com.talvarex.dev.caffeinme

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import app.settings.BackupSettingsPage
import util.formatDate

import com.talvarex.dev.caffeinme.ui.backup.BackupAccountInfo
import com.talvarex.dev.caffeinme.ui.backup.Status
import com.talvarex.dev.caffeinme.ui.backup.Limbo

@Suppress("LongParameterList")
class BackupScreenLambda(
    private val activity: MainActivity,
    private val values: PaddingValues,
    private val lastBackupTime: State<Long?>,
    private val backupStatus: State<Status?>,
    private val restoreStatus: State<Status?>,
    private val accountInfo: State<BackupAccountInfo?>,
    private val deleteBackupDialog: MutableState<Boolean>,
    private val deleteAccountDialog: MutableState<Boolean>,
) {
    /**
     * Matches the shape of a composable destination's content and is called as (this, it) from
     * NavHostBuilderLambda; each State is read here, so a change to any of them recomposes the
     * page.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // The arguments are positional, so their order must follow BackupSettingsPage's
        // parameters; swapping the two statuses or the two dialog setters would still compile and
        // silently mix them up.
        BackupSettingsPage(
            values,
            activity::signOutGoogle,
            { activity.viewModel.backup() },
            { activity.viewModel.restore() },
            { deleteBackupDialog.value = true },
            { deleteAccountDialog.value = true },
            lastBackupTime.value?.let { formatDate(it, "yyyy.MM.dd HH:mm") },
            backupStatus.value ?: Limbo,
            restoreStatus.value ?: Limbo,
            accountInfo.value,
        )
    }
}
