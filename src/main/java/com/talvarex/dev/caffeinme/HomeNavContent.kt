/*
 * Draws the home navigation graph and every overlay that sits on top of it: the price-load dialog,
 * the bottom sheet picked by the current sheet state, the date/time picker dialog, and two status
 * dialogs. The caller owns all the MutableState and State holders. This code reads them to choose
 * what to show, and it writes to them to switch sheets, open pickers and raise or clear dialog
 * flags. Sheet content comes from view models reached through the activity, whose flows are
 * collected here. The overlays are emitted after the NavHost, in a fixed order, on each
 * composition.
 */
package com.talvarex.dev.caffeinme

import android.text.format.DateFormat
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import bottomsheet.CoffeeLogSheet
import bottomsheet.EditCoffeeLogSheet
import bottomsheet.FiltersSheet
import bottomsheet.Graphs
import bottomsheet.LogsUiState
import com.talvarex.dev.caffeinme.domain.drink.Drink
import com.talvarex.dev.caffeinme.domain.info.InfoModel
import com.talvarex.dev.caffeinme.ui.backup.Status
import datetime.LogSelectableDates
import drinks.SelectSheet
import facts.FactSheet
import navigation.NavItems
import picker.PickerDialogPresenter
import subscription.PriceLoadErrorDialog
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset

/**
 * Keeps no state of its own: every field is a holder or callback passed in by the caller, so a
 * write here, such as moving the sheet from the drink list to the log sheet, is seen by whoever
 * else holds the same object.
 */
class HomeNavContent(
    private val bottomSheetState: MutableState<BottomSheetState>,
    private val deleteBackupDialog: MutableState<Boolean>,
    private val deleteAccountDialog: MutableState<Boolean>,
    private val areSubscriptionsReachable: MutableState<Boolean>,
    private val dateTimePickerDialogState: MutableState<DateTimePickerDialogState>,
    private val isPremiumUserState: State<Boolean>,
    private val drinkSuggestions: State<List<Drink>>,
    private val accountInfoState: State<Any?>,
    private val filterState: State<LogsUiState>,
    private val lastBackupTimeState: State<Any?>,
    private val backupStatusState: State<Any?>,
    private val restoreStatusState: State<Any?>,
    private val deleteBackupStatus: State<Status>,
    private val deleteAccountStatus: State<Status>,
    private val navController: NavHostController,
    private val activity: MainActivity,
    // Hides the sheet: MainActivity hands in the callback that sets its sheet state Hidden.
    private val hideSheet: () -> Unit,
    private val hidePicker: () -> Unit,
    private val facts: State<List<InfoModel>>,
) {
    /**
     * Must be called from composition. It emits the NavHost, then reacts to the current value of
     * each holder, so changing any holder it reads recomposes this and swaps the overlays.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        NavHost(
            navController = navController,
            startDestination = NavItems.HOME.route,
            builder =
                remember<NavGraphBuilder.() -> Unit>(
                    innerPadding,
                    activity,
                    isPremiumUserState,
                    drinkSuggestions,
                    navController,
                    accountInfoState,
                    filterState,
                    lastBackupTimeState,
                    backupStatusState,
                    restoreStatusState,
                ) {
                    HomeNavGraphBuilder(
                        activity = activity,
                        innerPadding = innerPadding,
                        navController = navController,
                        accountInfoState = accountInfoState,
                        isPremiumUserState = isPremiumUserState,
                        drinkSuggestions = drinkSuggestions,
                        bottomSheetState = bottomSheetState,
                        filterState = filterState,
                        lastBackupTimeState = lastBackupTimeState,
                        backupStatusState = backupStatusState,
                        restoreStatusState = restoreStatusState,
                        deleteBackupDialog = deleteBackupDialog,
                        deleteAccountDialog = deleteAccountDialog,
                        facts = facts,
                    )
                },
        )

        // Collected once outside the sheet switch, so the EditCaffeineLog and Charts branches both
        // read the same limit and the subscription survives sheet changes.
        val sizeLimitState =
            activity
                .settingsViewModel
                .caffeineLimit
                .collectAsState()

        // While this flag is true the price-load dialog shows. Dismissing clears the flag,
        // try-again only asks for a manual refresh and leaves the dialog up, and the settings
        // button hands off to the activity.
        if (areSubscriptionsReachable.value) {
            PriceLoadErrorDialog(
                onDismiss = {
                    areSubscriptionsReachable.value = false
                },
                onGoToSettings = activity::openSubscriptionsPage,
                onTryAgain = activity.subscriptionsViewModel::manualRefresh,
            )
        }

        // Sheet states without a branch here, such as a hidden sheet, fall through to the empty
        // else and draw no sheet.
        when (bottomSheetState.value) {
            is BottomSheetState.CaffeineFacts -> {
                // The value comes from another object's property, so Kotlin cannot smart-cast it
                // and the explicit cast is needed.
                val state = bottomSheetState.value as BottomSheetState.CaffeineFacts
                FactSheet(
                    state.facts,
                    hideSheet,
                )
            }

            BottomSheetState.SelectDrink -> {
                // The pairing goes by flow: favouriteDrinksFlow feeds favouriteDrinksList and the
                // map from drinksFlow feeds drinksList. The initial empty values let the sheet
                // render before either flow emits.
                val drinks =
                    activity
                        .drinksViewModel
                        .favouriteDrinksFlow
                        .collectAsState(initial = emptyList())

                val favouriteDrinks =
                    activity
                        .drinksViewModel
                        .drinksFlow
                        .collectAsState(initial = emptyMap())

                val recentDrinks =
                    activity
                        .drinksViewModel
                        .recentDrinksFlow
                        .collectAsState()

                val drinksValue = drinks.value
                val favouriteDrinksValue = favouriteDrinks.value
                val recentDrinksValue = recentDrinks.value
                val premium = isPremiumUserState.value

                SelectSheet(
                    null,
                    favouriteDrinksList = drinksValue,
                    drinksList = favouriteDrinksValue,
                    recentDrinks = recentDrinksValue,
                    isPremiumUser = premium,
                    toggleFavouriteDrink = activity.drinksViewModel::markDrinkAsFavourite,
                    updateSearchQuery = activity.drinksViewModel::updateDrinksSearchQuery,
                    deleteDrink = activity.drinksViewModel::deleteDrink,
                    onDismiss = {
                        hideSheet()
                    },
                    openLogSheet = {
                        if (isPremiumUserState.value || !it.isPremium) {
                            // Replacing the sheet state in place swaps the drink list for the log
                            // sheet, prefilled from the chosen suggestion.
                            bottomSheetState.value =
                                BottomSheetState.AddOrUpdateCaffeineLog(
                                    activity.createNewDrinkLogFromSuggestion(it),
                                )
                        } else {
                            // A premium drink gets an unpaid user the price dialog instead of the
                            // log sheet, and the drink list stays open.
                            areSubscriptionsReachable.value = true
                        }
                    },
                )
            }

            is BottomSheetState.AddOrUpdateCaffeineLog -> {
                val data = bottomSheetState.value as BottomSheetState.AddOrUpdateCaffeineLog

                // Turns the stored epoch-millisecond timestamp into wall-clock time in the device
                // zone. That gives the hour and minute the time picker starts from.
                val instant =
                    LocalDateTime.ofInstant(
                        Instant.ofEpochMilli(data.caffeineLog.timestamp),
                        ZoneId.systemDefault(),
                    )

                val context = LocalContext.current
                val hour = instant.hour
                val minute = instant.minute

                // The initial hour, minute and 24-hour flag are taken when the state is first
                // created in this branch, so later changes to the log don't move an
                // already-created picker.
                val timePickerState =
                    rememberTimePickerState(
                        initialHour = hour,
                        initialMinute = minute,
                        is24Hour = DateFormat.is24HourFormat(context),
                    )

                // The date picker works in UTC milliseconds, so the local wall time is re-encoded
                // as if it were UTC to keep the shown day equal to the local day. Example: 22:00
                // local at UTC-5 on day D is 03:00Z on D+1, and without this shift the picker
                // would select D+1.
                val timestamp = instant.toInstant(ZoneOffset.UTC).toEpochMilli()
                val year = instant.year

                // Only dates within the year of the edited log can be picked.
                val state =
                    rememberDatePickerState(
                        initialSelectedDateMillis = timestamp,
                        yearRange = year..year,
                        selectableDates = LogSelectableDates,
                    )

                // Apart from the picker start values, the sheet shows the log view model's own
                // state rather than the log carried in the sheet state, and every edit callback
                // goes back to that view model.
                val logViewModel = activity.caffeineLogViewModel

                val caffeineLog = logViewModel.caffeineLogState.collectAsState()

                val servingSizesForDrink = logViewModel.servingSizes.collectAsState()

                // The value of isServingSizeTooSmall is what the sheet receives as isEditMode.
                val isEditMode = logViewModel.isServingSizeTooSmall.collectAsState()

                val currentCaffeineLog = caffeineLog.value
                val servingSize = logViewModel.servingSize.value
                // Caffeine intake is read from an int-valued Compose state, not a collected flow,
                // so a change to it recomposes this branch directly.
                val intake = logViewModel.caffeineIntake.intValue
                val premium = isPremiumUserState.value
                val servingSizes = servingSizesForDrink.value

                // Opening one picker replaces the other, so at most one picker dialog shows at a time.
                CoffeeLogSheet(
                    caffeineLog = currentCaffeineLog,
                    servingSizeForCaffeineLog = servingSize,
                    caffeineIntake = intake,
                    isPremiumUser = premium,
                    servingSizesForDrink = servingSizes,
                    state = timePickerState,
                    datePickerState = state,
                    onDismiss = logViewModel::dismissSheet,
                    onSave = logViewModel::saveCaffeineLog,
                    updateSize = logViewModel::updateServingSize,
                    increment = logViewModel::incrementServingSize,
                    decrement = logViewModel::decrementServingSize,
                    updateIntake = logViewModel::updateCaffeineIntake,
                    updateDrinkName = logViewModel::updateDrinkName,
                    updateInfo = logViewModel::updateAdditionalInfo,
                    updateTimestamp = logViewModel::updateTimestamp,
                    deleteServingSize = logViewModel::deleteServingSize,
                    isEditMode = isEditMode.value,
                    openTimePicker = {
                        dateTimePickerDialogState.value =
                            TimeDialogState(timePickerState)
                    },
                    openDatePicker = {
                        dateTimePickerDialogState.value =
                            DatePickerDialogState(state)
                    },
                    openSubscriptionDialog = {
                        areSubscriptionsReachable.value = true
                    },
                    openNewServingSizeSheet = { drink ->
                        activity.openNewServingSizeSheet(drink)
                    },
                )
            }

            is BottomSheetState.EditCaffeineLog -> {
                // Saving gets the sheet holder so the activity can move the sheet afterwards, and
                // removing gets hideSheet so the sheet closes once the log is gone.
                val state = bottomSheetState.value as BottomSheetState.EditCaffeineLog

                EditCoffeeLogSheet(
                    state = state.caffeineLog,
                    sizeLimit = sizeLimitState.value,
                    onDismiss = hideSheet,
                    saveChanges = {
                        activity.saveCaffeineLogDetails(it, bottomSheetState)
                    },
                    removeLog = {
                        activity.removeCaffeineLog(it, hideSheet)
                    },
                )
            }

            // The filter sheet edits the statistics filter. Dismissing returns to the charts sheet
            // instead of hiding, so filters act as a step inside the charts flow.
            BottomSheetState.LogFilters -> {
                val filter = filterState.value

                FiltersSheet(
                    selectedFilter = filter,
                    onFiltersChanged = activity.statisticsViewModel::updateSelectedFilter,
                    onDismiss = {
                        bottomSheetState.value = BottomSheetState.Charts
                    },
                )
            }

            // Each chart input is collected from the statistics view model while this branch is
            // active. The collection stops when the sheet state leaves Charts.
            BottomSheetState.Charts -> {
                val selectedFilter = activity.statisticsViewModel.chartSelectedFilter.collectAsState()
                val chartUiState = activity.statisticsViewModel.chartUiState.collectAsState()
                // Collected, but the value is not read here.
                activity.statisticsViewModel.dailyLogs.collectAsState()
                val mostOftenOrderedDrink = activity.statisticsViewModel.mostOftenOrderedDrink.collectAsState()
                val caffeineIntake = activity.statisticsViewModel.totalDrinks.collectAsState()
                // daysObserved feeds the sheet's applause amount, and totalDrinks, collected
                // above, feeds its caffeine intake.
                val applauseAmount = activity.statisticsViewModel.daysObserved.collectAsState()

                Graphs(
                    modifier = Modifier.fillMaxSize(),
                    selectedFilter = selectedFilter.value,
                    chartUiState = chartUiState.value,
                    sizeLimit = sizeLimitState.value,
                    applauseAmount = applauseAmount.value,
                    mostOftenOrderedDrink = mostOftenOrderedDrink.value,
                    caffeineIntake = caffeineIntake.value,
                    updateSelectedFilter = activity.statisticsViewModel::updateChartSelectedFilter,
                    closeSheet = {
                        activity.closeBottomSheet(bottomSheetState)
                    },
                )
            }

            else -> {}
        }

        // Called on each composition with the current picker state, whatever sheet is showing. The
        // open-picker lambdas above set that state, and hidePicker is the way out.
        PickerDialogPresenter(
            dateTimePickerDialogState.value,
            hidePicker,
        )

        // While the flag is set, this dialog shows the delete-backup status, and dismissing clears
        // the flag.
        if (deleteBackupDialog.value) {
            activity.ExportSuccessDialog(
                exportStatus = deleteBackupStatus.value,
                dismissSuccessDialog = { deleteBackupDialog.value = false },
                navigateToGoogleDrive = {
                    activity.navigateToGoogleDrive()
                },
            )
        }

        // Shows the delete-account status in the activity's import error dialog until dismissing
        // clears the flag. Both dialogs can also navigate to Google Drive.
        if (deleteAccountDialog.value) {
            val importStatusValue = deleteAccountStatus.value

            activity.ImportErrorDialog(
                importStatus = importStatusValue,
                dismissErrorDialog = { deleteAccountDialog.value = false },
                navigateToGoogleDrive = {
                    activity.navigateToGoogleDrive()
                },
            )
        }
    }
}
