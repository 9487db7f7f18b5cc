/*
 * Collects the home screen's data from the activity's view models and renders HomeContent with it.
 * Flows are collected as Compose state, so the screen recomposes when they emit. Index, level,
 * intake and last-log values are read straight from view-model state during composition. Tapping a
 * log opens the edit sheet for that log, and See all goes to the logs route.
 */
package com.talvarex.dev.caffeinme

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.talvarex.dev.caffeinme.ui.backup.Status
import home.HomeContent
import kotlinx.coroutines.flow.asStateFlow
import nav.NavItems

@Composable
fun AnimatedContentScope.HomeRoute(
    entry: NavBackStackEntry,
    activity: MainActivity,
    paddingValues: PaddingValues,
    navController: NavHostController,
    signedIn: State<Boolean>,
    drawerOpen: State<Boolean>,
    backupStatus: State<Status>,
    bottomSheetState: MutableState<BottomSheetState>,
) {
    val logs by activity.viewModel().todayLogs
        .asStateFlow().collectAsState()
    val insight by activity.viewModel()
        .chartDataFlow.collectAsState()
    // The caffeineHalfLife setting ends up as halfLife and sleepThreshold as threshold.
    val ratioValue by activity.settingsViewModel.caffeineHalfLife
        .asStateFlow().collectAsState()
    val customLimitValue by activity.settingsViewModel.sleepThreshold
        .asStateFlow().collectAsState()
    // The caffeineLimit setting is what HomeContent receives as sizeLimit.
    val customSizeLimitValue by activity.settingsViewModel.caffeineLimit
        .asStateFlow().collectAsState()
    val restoreStatus by activity.viewModel.restoreStatus
        .collectAsState()
    // Drawer state controls showBackup, and the backup click forwards the sign-in value read at
    // click time.
    HomeContent(
        modifier = Modifier,
        padding = paddingValues,
        sizeLimit = customSizeLimitValue,
        logs = logs,
        history = insight,
        bedIndex = activity.viewModel().selectedIndex.intValue,
        lastLog = activity.viewModel().lastLog.value,
        nowIndex = activity.viewModel().highlightIndex.intValue,
        level = activity.viewModel().caffeineLevel.intValue,
        recentIntake = activity.viewModel().recentIntake.intValue,
        halfLife = ratioValue,
        threshold = customLimitValue,
        restoreStatus = restoreStatus,
        showBackup = drawerOpen.value,
        backupStatus = backupStatus.value,
        onLogClick = { bottomSheetState.value = EditCaffeineLog(it) },
        onSeeAll = { navController.navigate(NavItems.LOGS.route) },
        onBackupClick = { activity.onBackupClick(signedIn.value) }
    )
}
