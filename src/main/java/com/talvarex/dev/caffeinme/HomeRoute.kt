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
    bottomBarVisible: State<Boolean>,
    drawerOpen: State<Boolean>,
    backupStatus: State<Status>,
    bottomSheetState: MutableState<BottomSheetState>,
) {
    // Each collectAsState subscription recomposes this route when its flow emits, feeding the
    // latest value below.
    val logs by activity.viewModel().todayLogs
        .asStateFlow().collectAsState()
    val insight by activity.viewModel()
        .chartDataFlow.collectAsState()
    val ratioValue by activity.settingsViewModel.ratio
        .asStateFlow().collectAsState()
    val customLimitValue by activity.settingsViewModel.limit
        .asStateFlow().collectAsState()
    val customSizeLimitValue by activity.settingsViewModel.sizeLimit
        .asStateFlow().collectAsState()
    val restoreStatus by activity.viewModel.backupStatus
        .collectAsState()
    HomeContent(
        modifier = Modifier,
        padding = paddingValues,
        sizeLimit = customSizeLimitValue,
        logs = logs,
        insightDetailPoints = insight,
        strokeWidth = activity.viewModel().selectedIndex.intValue,
        caffeinePadding = activity.viewModel().lastLog.value,
        cornerRadii = activity.viewModel().highlightIndex.intValue,
        currentDay = activity.viewModel().caffeineLevel.intValue,
        currentMonth = activity.viewModel().recentIntake.intValue,
        ratio = ratioValue,
        limit = customLimitValue,
        restoreStatus = restoreStatus,
        drawerOpen = drawerOpen.value,
        backupStatus = backupStatus.value,
        bottomSheetState = { bottomSheetState.value = EditCaffeineLog(it) },
        onSeeAll = { navController.navigate(NavItems.LOGS.route) },
        onBackupClick = { activity.onBackupClick(bottomBarVisible.value) }
    )
}
