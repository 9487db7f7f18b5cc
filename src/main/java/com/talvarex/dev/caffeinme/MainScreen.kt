/*
 * Adapts the activity's state holders to the composables that draw its screens, mostly by renaming
 * and reshaping arguments. MainSurface wraps plain values with rememberUpdatedState, so
 * SurfaceContentLambda keeps stable holders that always show the latest value. MainNavContent and
 * HomeNavGraphBuilder cast loosely typed states back to concrete types on the way to
 * HomeNavContent and NavHostBuilderLambda. One MutableState<BottomSheetState> is threaded through
 * every destination, so any of them opens a sheet by assigning to it. Each destination fetches its
 * back stack entry by route with getBackStackEntry, which throws unless that route is already on
 * the back stack.
 */
package com.talvarex.dev.caffeinme

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import app.caffeine.sync.CaffeineViewModel
import app.network.MultiActionFunction
import app.ui.logs.TimeRange
import app.ui.logs.FactsScreenLambda
import bottomsheet.LogsUiState
import com.talvarex.dev.caffeinme.domain.drink.Drink
import com.talvarex.dev.caffeinme.domain.info.InfoModel
import com.talvarex.dev.caffeinme.ui.backup.BackupAccountInfo
import com.talvarex.dev.caffeinme.ui.backup.Limbo
import com.talvarex.dev.caffeinme.ui.backup.Status
import navigation.NavItems

/** The activity's sheet state under its onCreate names: Hidden closes every sheet, Visible opens the drink list a new log starts from. */
typealias AddLogSheetState = BottomSheetState

/**
 * The activity's root in the order onCreate hands its states over: the surface with the toolbar,
 * the bottom bar, the five destinations, the sheets and the picker dialogs.
 */
@Suppress("LongParameterList")
@Composable
fun MainSurface(
    sheetState: MutableState<BottomSheetState>,
    deleteAccountDialog: MutableState<Boolean>,
    deleteBackupDialog: MutableState<Boolean>,
    priceDialog: MutableState<Boolean>,
    pickerDialog: MutableState<DateTimePickerDialogState>,
    filter: TimeRange,
    paid: Boolean,
    backupStatus: Status,
    accountInfo: BackupAccountInfo,
    facts: List<InfoModel>,
    lastBackupTime: Long?,
    restoreStatus: Status,
    deleteBackupStatus: Status,
    deleteAccountStatus: Status,
    navController: NavHostController,
    activity: MainActivity,
    hideSheet: () -> Unit,
    hidePicker: () -> Unit,
) = SurfaceContentLambda(
    sheetState,
    deleteBackupDialog,
    deleteAccountDialog,
    priceDialog,
    pickerDialog,
    rememberUpdatedState(accountInfo),
    rememberUpdatedState(lastBackupTime),
    rememberUpdatedState(backupStatus),
    rememberUpdatedState(restoreStatus),
    rememberUpdatedState(filter),
    rememberUpdatedState(facts),
    rememberUpdatedState(paid),
    rememberUpdatedState(deleteBackupStatus),
    rememberUpdatedState(deleteAccountStatus),
    navController,
    activity,
    hideSheet,
    hidePicker,
)()

/** The bottom bar under the scaffold's name for it: its add button opens the drink list. */
@Composable
fun MainBottomBar(navController: NavHostController, sheetState: MutableState<BottomSheetState>) =
    AnimatedBottomBarHost(navController, sheetState)

/** The scaffold's content: the destinations with the sheets and dialogs over them (HomeNavContent). */
@Suppress("LongParameterList", "UNCHECKED_CAST")
@Composable
fun MainNavContent(
    innerPadding: PaddingValues,
    sheetState: MutableState<BottomSheetState>,
    deleteBackupDialog: MutableState<Boolean>,
    deleteAccountDialog: MutableState<Boolean>,
    priceDialog: MutableState<Boolean>,
    pickerDialog: MutableState<DateTimePickerDialogState>,
    lastBackupTime: State<Long?>,
    backupStatus: State<Status?>,
    restoreStatus: State<Status?>,
    accountInfo: State<BackupAccountInfo?>,
    filter: State<TimeRange>,
    facts: State<List<InfoModel>>,
    paid: State<Boolean>,
    deleteBackupStatus: State<*>,
    deleteAccountStatus: State<*>,
    navController: NavHostController,
    activity: MainActivity,
    hideSheet: () -> Unit,
    hidePicker: () -> Unit,
) = HomeNavContent(
    bottomSheetState = sheetState,
    deleteBackupDialog = deleteBackupDialog,
    deleteAccountDialog = deleteAccountDialog,
    areSubscriptionsReachable = priceDialog,
    dateTimePickerDialogState = pickerDialog,
    isPremiumUserState = paid,
    drinkSuggestions = activity.drinksViewModel.favouriteDrinksFlow.collectAsState(emptyList()),
    accountInfoState = accountInfo,
    filterState = filter,
    lastBackupTimeState = lastBackupTime,
    backupStatusState = backupStatus,
    restoreStatusState = restoreStatus,
    deleteBackupStatus = deleteBackupStatus as State<Status>,
    deleteAccountStatus = deleteAccountStatus as State<Status>,
    navController = navController,
    activity = activity,
    hideSheet = hideSheet,
    hidePicker = hidePicker,
    facts = facts,
)(innerPadding)

/** The destinations (NavHostBuilderLambda) from the states HomeNavContent holds. */
@Suppress("LongParameterList", "UNCHECKED_CAST", "UNUSED_PARAMETER")
fun HomeNavGraphBuilder(
    activity: MainActivity,
    innerPadding: PaddingValues,
    navController: NavHostController,
    accountInfoState: State<Any?>,
    isPremiumUserState: State<Boolean>,
    drinkSuggestions: State<List<Drink>>,
    bottomSheetState: MutableState<BottomSheetState>,
    filterState: State<LogsUiState>,
    lastBackupTimeState: State<Any?>,
    backupStatusState: State<Any?>,
    restoreStatusState: State<Any?>,
    deleteBackupDialog: MutableState<Boolean>,
    deleteAccountDialog: MutableState<Boolean>,
    facts: State<List<InfoModel>>,
): NavGraphBuilder.() -> Unit = NavHostBuilderLambda(
    activity,
    innerPadding,
    navController,
    accountInfoState as State<BackupAccountInfo?>,
    isPremiumUserState,
    backupStatusState as State<Status?>,
    bottomSheetState,
    filterState,
    facts,
    lastBackupTimeState as State<Long?>,
    restoreStatusState as State<Status?>,
    deleteBackupDialog,
    deleteAccountDialog,
)

/** The home destination: today's logs, the chart and the backup status for a subscriber. */
@Composable
fun AnimatedContentScope.MainScreen(
    activity: MainActivity,
    values: PaddingValues,
    navController: NavHostController,
    accountState: State<BackupAccountInfo?>,
    settingsState: State<Boolean>,
    backupStatusState: State<Status?>,
    sheetState: MutableState<BottomSheetState>,
) = HomeRoute(
    navController.getBackStackEntry(NavItems.HOME.route),
    activity,
    values,
    navController,
    remember { derivedStateOf { !accountState.value?.email.isNullOrBlank() } },
    settingsState,
    remember { derivedStateOf { backupStatusState.value ?: Limbo } },
    sheetState,
)

/** The logs destination (LogsRoute). */
@Composable
fun AnimatedContentScope.LogsPage(
    activity: MainActivity,
    values: PaddingValues,
    navController: NavHostController,
    filter: State<TimeRange>,
    sheetState: MutableState<BottomSheetState>,
) = LogsRoute(activity, values, navController, filter, sheetState)(this, navController.getBackStackEntry(NavItems.LOGS.route))

/** The facts destination; a tapped fact opens its sheet. */
@Suppress("UNCHECKED_CAST")
@Composable
fun AnimatedContentScope.CaffeineInfoScreen(
    activity: MainActivity,
    values: PaddingValues,
    navController: NavHostController,
    facts: State<List<InfoModel>>,
    sheetState: MutableState<BottomSheetState>,
) = FactsScreenLambda(activity, values, navController, facts, sheetState as MutableState<Any?>)(this, navController.getBackStackEntry(NavItems.INFO.route))

/** The settings destination; its theme picker opens from its own row, whatever the paid flag every tab is handed. */
@Suppress("UNUSED_PARAMETER")
@Composable
fun AnimatedContentScope.SettingsPage(
    activity: MainActivity,
    values: PaddingValues,
    navController: NavHostController,
    paid: State<Boolean>,
    accountState: State<BackupAccountInfo?>,
    lastBackupTimeState: State<Long?>,
) = SettingsRoute(activity, values, navController, remember { mutableStateOf(false) }, accountState, lastBackupTimeState)(
    this,
    navController.getBackStackEntry(NavItems.SETTINGS.route),
)

/** The date or the time picker the sheet asked for; both close with either button. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DateTimePickerSelection(state: DateTimePickerDialogState, onDismiss: () -> Unit) {
    // Used in both dialogs: as the date dialog's dismissButton and as the first button in the time
    // dialog's row. A press only calls onDismiss, so any date or time already changed in the
    // picker state stays in that state.
    val cancel: @Composable () -> Unit = { TextButton(onClick = onDismiss) { with(MediumTextButtonComposable) { Instance() } } }
    // Each visible state carries its picker state in state.state, which the picker reads and
    // writes. Assigning a different state swaps which dialog shows. When the caller replaces the
    // state with HiddenDialogState, the last branch composes nothing, so the open dialog leaves
    // composition and closes.
    when (state) {
        is DatePickerDialogState -> DatePickerDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(onClick = remember(state, onDismiss) { MultiActionFunction(22, state.state, onDismiss) }) {
                    // Confirm label. The click action is remembered on the picker state and
                    // onDismiss, so recomposition reuses one MultiActionFunction and only a new
                    // picker state or callback builds another. That action is handed both the
                    // DatePickerState and onDismiss.
                    with(BoldTextButtonComposable) { Instance() }
                }
            },
            dismissButton = cancel,
        ) { DatePicker(state.state) }
        is TimeDialogState -> BasicAlertDialog(onDismissRequest = onDismiss) {
            // BasicAlertDialog draws no container, so this Column supplies the rounded surface.
            // Background comes before padding in the chain, so the 24 dp inset lies inside the
            // coloured shape with 20 dp corners rather than outside it.
            Column(Modifier.background(MaterialTheme.colorScheme.background, RoundedCornerShape(20.dp)).padding(24.dp)) {
                // The hour and minute the user sets are written into state.state, the
                // TimePickerState that the dialog state holds, and can still be read there after
                // the dialog closes.
                TimePickerContent(0, state.state)
                // align comes from ColumnScope and pushes the buttons to the Column's end edge,
                // which is the right edge in left-to-right layouts.
                Row(Modifier.align(Alignment.End)) {
                    // Cancel comes before confirm, the same order as the date dialog's dismiss and
                    // confirm buttons.
                    cancel()
                    // Unlike the date dialog's confirm, this one calls only onDismiss and builds
                    // no action around the picker state. The chosen time is left in state.state
                    // for whoever holds the dialog state.
                    TextButton(onClick = onDismiss) { with(BoldTextButtonComposable) { Instance() } }
                }
            }
        }
        // Matched by equality rather than with is, so only the HiddenDialogState object itself
        // lands here. Nothing is composed, which keeps the picker closed.
        HiddenDialogState -> {}
    }
}

/** The closed date-time picker, and the closing one: neither shows a dialog. */
val HiddenDialogState.HiddenAlertDialog: DateTimePickerDialogState get() = this
/**
 * Like HiddenAlertDialog, this returns the receiver itself, so both names yield the very same
 * object. The declared type DateTimePickerDialogState lets it be assigned to a MutableState of
 * that type without a cast.
 */
val HiddenDialogState.HideAlertDialog: DateTimePickerDialogState get() = this

/** The home view model's reports that MainStateCollector follows: the notice after a log added elsewhere. */
val CaffeineViewModel.state get() = reminderFlow
