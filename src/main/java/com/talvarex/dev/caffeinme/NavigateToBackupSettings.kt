/*
 * Callback that, when invoked, navigates navController to the backup settings route.
 */
package com.talvarex.dev.caffeinme

import androidx.navigation.NavHostController
import navigation.NavRoute

class NavigateToBackupSettings(val navController: NavHostController) : () -> Unit {
    override fun invoke() = navController.navigate(NavRoute.BACKUP_SETTINGS.route())
}
