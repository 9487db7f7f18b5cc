/*
 * Hosts the main Compose screen and gives it the activity's view models and actions. In onCreate,
 * setContent collects view model flows into Compose state, keeps local flags for the add-log
 * sheet, picker, price and delete dialogs, and passes them with the activity to MainSurface. Drive
 * auth effects start intent-sender launchers whose results go to MainActivityCallback objects, and
 * a sign-out or an ended account deletion pops the back stack. After setContent, onCreate observes
 * billing results, starts two collectors, registers a lifecycle observer and schedules widget
 * refreshes; onResume refreshes the renewable state.
 */
package com.talvarex.dev.caffeinme

import android.os.Bundle
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import androidx.room.CoroutinesRoom
import app.caffeine.database.CaffeineLogWriteTask
import app.caffeine.sync.DeleteLogSuccess
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.talvarex.dev.caffeinme.domain.drink.Drink
import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog
import com.talvarex.dev.caffeinme.ui.subscription.SubscriptionsActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.rememberNavController
import com.talvarex.dev.caffeinme.ui.backup.Status
import app.caffeine.sync.CaffeineViewModel
import app.ui.logs.CaffeineLogViewModel
import logs.Duration
import app.subscription.RenewableStateViewModel
import app.subscription.SubscriptionsViewModel
import app.settings.SettingsViewModel
import ui.info.InfoViewModel
import ui.logs.CaffeineStatsViewModel
import backup.DriveBackupViewModel
import billing.BillingManager
import app.theme.CaffeInMeTheme
import app.ui.scheduleHourlyWidgetRefresh
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import extensions.isTerminal

@OptIn(ExperimentalMaterial3Api::class)
class MainActivity : MainActivityBase() {
    /**
     * Not assigned here; reading it before it is set throws UninitializedPropertyAccessException.
     */
    lateinit var billingManager: BillingManager
    /**
     * Its two collectors are started in onCreate on lifecycleScope.
     */
    private val callback = MainActivityCallback(this, 0)
    /**
     * Each view model is created lazily and is owned by the activity's ViewModelStore, so a
     * recreated activity gets the same instance.
     */
    private val caffeineViewModel by viewModels<CaffeineViewModel>()
    val caffeineLogViewModel by viewModels<CaffeineLogViewModel>()
    private val statsViewModel by viewModels<CaffeineStatsViewModel>()
    val settingsViewModel by viewModels<SettingsViewModel>()
    private val infoViewModel by viewModels<InfoViewModel>()
    private val stateViewModel by viewModels<RenewableStateViewModel>()
    private val subscriptionViewModel by viewModels<SubscriptionsViewModel>()
    private val backupViewModel by viewModels<DriveBackupViewModel>()
    /** Set by MainActivityBase when it injects this activity. */
    lateinit var reviewManager: ReviewManager
    /**
     * Holds the Lazy itself; it asks the same store for the same class, so it yields the same
     * instance as statsViewModel.
     */
    val statsViewModelLazy = viewModels<CaffeineStatsViewModel>()

    // The names the screens and callbacks reach the view models under.
    val statisticsViewModel get() = statsViewModel
    /**
     * Both names return the same CaffeineViewModel.
     */
    val drinksViewModel get() = caffeineViewModel
    val mainViewModel get() = caffeineViewModel
    /**
     * The names cross: subscriptionsViewModel returns the RenewableStateViewModel, and
     * billingViewModel returns the SubscriptionsViewModel.
     */
    val subscriptionsViewModel get() = stateViewModel
    val billingViewModel get() = subscriptionViewModel
    /**
     * The property viewModel returns the backup view model, but the function viewModel() returns
     * the caffeine view model.
     */
    val viewModel get() = backupViewModel
    fun viewModel() = caffeineViewModel
    fun caffeineLogViewModel() = caffeineLogViewModel
    fun driveBackupViewModel() = backupViewModel

    suspend fun handleSignInResult(intent: Intent) = backupViewModel.handleSignInResult(intent)
    fun signInGoogle() = backupViewModel.onEvent(SignInGoogle)
    fun signOutGoogle() = backupViewModel.onEvent(SignOut)
    fun openSubscriptionsPage() = startActivity(Intent(this, SubscriptionsActivity::class.java))

    /** The home tab's backup icon: backs up now when signed in, else signs in first. */
    fun onBackupClick(signedIn: Boolean) = if (signedIn) backupViewModel.backup() else signInGoogle()

    /**
     * Builds a new ReviewFlowListener for each completed task.
     */
    fun onReviewFlowComplete(task: Task<ReviewInfo>) = ReviewFlowListener(this).onComplete(task)

    /** A log of the chosen drink at this moment, loaded into the log sheet. */
    fun createNewDrinkLogFromSuggestion(drink: Drink): CaffeineLog {
        // One timestamp fills both leading constructor fields, so they always match on a new log.
        val now = System.currentTimeMillis()
        // The log is loaded into the view model before it is returned, so the sheet that receives
        // it finds the same log already loaded.
        return CaffeineLog(now, now, size = drink.servingSize, caffeineIntake = drink.caffeine, drink = drink)
            .also(caffeineLogViewModel::loadCaffeineLog)
    }

    /** The log sheet's new serving size, as typed. */
    fun openNewServingSizeSheet(size: String) = MainActivityCallback(this, 3)(size)

    /** The details sheet's edit action: the log opens in the log sheet. */
    fun saveCaffeineLogDetails(log: CaffeineLog, sheetState: MutableState<BottomSheetState>) {
        // Loading comes first, so the log sheet opens on data that is already loaded.
        caffeineLogViewModel.loadCaffeineLog(log)
        sheetState.value = BottomSheetState.AddOrUpdateCaffeineLog(log)
    }

    /** Deletes the log, then closes its sheet. */
    fun removeCaffeineLog(log: CaffeineLog, onDone: () -> Unit) {
        // Runs in the view model's scope, so a recreated activity does not cancel the delete;
        // clearing the view model does.
        caffeineLogViewModel.viewModelScope.launch {
            val dao = caffeineLogViewModel.caffeineLogsRepository.database.caffeineLogDao()
            // The write runs inside a Room transaction; if it throws, the success event and onDone
            // are skipped and the sheet stays open.
            CoroutinesRoom.execute(dao.database, true, CaffeineLogWriteTask(dao, log, 1))
            caffeineLogViewModel.eventFlow.emit(DeleteLogSuccess.INSTANCE)
            onDone()
        }
    }

    /** A Drive error that the user can resolve: the screen it names opens. */
    val onRecoverFromError: (Intent) -> Unit = {
        @Suppress("UNCHECKED_CAST")
        lifecycleScope.launch(block = ActivityResultLauncherCoroutine(this, it, null) as suspend CoroutineScope.() -> Unit)
    }

    fun closeBottomSheet(sheetState: MutableState<BottomSheetState>) {
        sheetState.value = BottomSheetState.Hidden
    }

    /** Opens the user's Google Drive, where the backups are kept. */
    fun navigateToGoogleDrive() = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://drive.google.com")))

    /** The sheet host's names for its two dialog flags: onCreate composes their delete dialogs, so nothing more is drawn here. */
    @Suppress("UNUSED_PARAMETER")
    @Composable
    fun ExportSuccessDialog(exportStatus: Status, dismissSuccessDialog: () -> Unit, navigateToGoogleDrive: () -> Unit) = Unit

    @Suppress("UNUSED_PARAMETER")
    @Composable
    fun ImportErrorDialog(importStatus: Status, dismissErrorDialog: () -> Unit, navigateToGoogleDrive: () -> Unit) = Unit

    companion object {
        /**
         * Give outside code access to two view models that are private on the instance.
         */
        fun mainViewModel(activity: MainActivity) = activity.caffeineViewModel
        fun logsViewModel(activity: MainActivity) = activity.statsViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // The nav controller and scope are remembered, so recompositions reuse them; the scope
            // is cancelled when the composition ends.
            val navController = rememberNavController()
            val scope = rememberCoroutineScope()
            // Only passed to MainSurface; nothing here reads it.
            val priceDialog = remember { mutableStateOf(false) }
            val addLogSheetState = remember {
                mutableStateOf<AddLogSheetState>(AddLogSheetState.Hidden)
            }
            // Remembered so every recomposition passes the same lambda instance.
            val hideSheet: () -> Unit = remember {
                {
                    scope.launch {
                        addLogSheetState.value = AddLogSheetState.Hidden
                    }
                }
            }
            val loadedState by caffeineLogViewModel.loadingState.collectAsState()
            // Runs each time loadingState changes; a change from false to true hides the sheet,
            // and a change from true to false does nothing.
            LaunchedEffect(loadedState) {
                if (loadedState) {
                    hideSheet()
                }
            }
            // Duration.AllTime is shown until the first value is collected.
            val currentFilter by statsViewModel.filterFlow.asStateFlow().collectAsState(
                initial = Duration.AllTime
            )
            val pickerDialog = remember { mutableStateOf<DateTimePickerDialogState>(HiddenDialogState.HiddenAlertDialog) }
            // Hiding takes two steps: HideAlertDialog at once, then HiddenAlertDialog 75 ms later
            // through hideAfterDelay.
            val hideAlertDialog: () -> Unit = remember {
                {
                    scope.launch {
                        pickerDialog.value = HiddenDialogState.HideAlertDialog
                        hideAfterDelay(pickerDialog)
                    }
                }
            }

            val billingFeatures by stateViewModel.basicRenewable.collectAsState()
            val facts by infoViewModel.infoState.asStateFlow().collectAsState()
            val backupStatus by backupViewModel.status.collectAsState()
            val deleteBackupStatus by backupViewModel.deleteStatus.collectAsState()
            val deleteAccountStatus by backupViewModel.deleteAccountStatus.collectAsState()
            val restoreStatus by backupViewModel.restoreStatus.collectAsState()
            // The delete dialogs are drawn below only while these flags are true; MainSurface
            // receives them so it can turn them on.
            val isShowingDeleteAccount = remember { mutableStateOf(false) }
            val isShowingDeleteBackup = remember { mutableStateOf(false) }
            // Once the account deletion has ended, the backup settings page closes.
            LaunchedEffect(deleteAccountStatus) {
                // Keyed on the status, so the back stack pops each time it changes to a terminal
                // value.
                if (deleteAccountStatus.isTerminal) {
                    navController.popBackStack()
                }
            }
            // Results from the auth sender go to the callback with code 5, and those from the
            // sign-in sender go to code 4.
            val authIntentLauncher = rememberLauncherForActivityResult(
                ActivityResultContracts.StartIntentSenderForResult(),
                MainActivityCallback(this, 5)
            )
            val signInIntentLauncher = rememberLauncherForActivityResult(
                ActivityResultContracts.StartIntentSenderForResult(),
                MainActivityCallback(this, 4)
            )
            val accountInfo by backupViewModel.accountInfo.collectAsState()
            val authEffect by backupViewModel.authEffect.collectAsState()
            val signedOut by backupViewModel.signedOut.collectAsState()
            // After a sign-out the backup settings page closes.
            LaunchedEffect(signedOut) {
                // Pops once per change to true; staying true does not pop again.
                if (signedOut) {
                    navController.popBackStack()
                }
            }
            // authEffect is a delegated property and cannot be smart-cast, so this local copy
            // allows the is checks and the effect.intent reads below.
            val effect = authEffect
            // Reruns only when the effect value changes; an equal effect does not launch again.
            LaunchedEffect(effect) {
                when (effect) {
                    is DriveAuthEffect.StartAuthSenderForResult -> {
                        authIntentLauncher.launch(
                            IntentSenderRequest
                                .Builder(effect.intent)
                                .build()
                        )
                    }
                    is DriveAuthEffect.StartSignInSenderForResult -> {
                        signInIntentLauncher.launch(
                            IntentSenderRequest
                                .Builder(effect.intent)
                                .build()
                        )
                    }
                    else -> if (effect != null) {
                        handleDriveAuthEffect(authIntentLauncher, signInIntentLauncher, this@MainActivity, mutableStateOf(effect))
                    }
                }
            }
            // Read from the activity's intent on every recomposition; a missing extra counts as
            // false.
            val showAddLogSheet = intent.getBooleanExtra("show_add_log_sheet", false)
            // Keyed on the flag, so the sheet opens once for a true extra; if the user hides it,
            // later recompositions do not reopen it.
            LaunchedEffect(showAddLogSheet) {
                if(showAddLogSheet) {
                    addLogSheetState.value = AddLogSheetState.Visible
                }
            }
            val lastBackupTime by backupViewModel.lastBackupTime.collectAsState()
            CaffeInMeTheme(false, false) {
                // Arguments are positional, so their order has to match MainSurface's parameter
                // list.
                MainSurface(
                    addLogSheetState,
                    isShowingDeleteAccount,
                    isShowingDeleteBackup,
                    priceDialog,
                    pickerDialog,
                    currentFilter,
                    billingFeatures,
                    backupStatus,
                    accountInfo,
                    facts,
                    lastBackupTime,
                    restoreStatus,
                    deleteBackupStatus,
                    deleteAccountStatus,
                    navController,
                    this@MainActivity,
                    hideSheet,
                    hideAlertDialog
                )
                // Each delete dialog shows its own deletion's status.
                if (isShowingDeleteAccount.value) {
                    // Stays open after onDelete, showing the new status, until onCancel clears the
                    // flag.
                    DeleteAccountDialog(
                        status = deleteAccountStatus,
                        onCancel = { isShowingDeleteAccount.value = false },
                        onDelete = { backupViewModel.deleteAccount() },
                    )
                }
                if (isShowingDeleteBackup.value) {
                    DeleteBackupDialog(
                        status = deleteBackupStatus,
                        onCancel = { isShowingDeleteBackup.value = false },
                        onDelete = { backupViewModel.deleteBackup() },
                    )
                }
            }
        }
        // Observed with the activity as owner, so these observers are removed when it is
        // destroyed.
        subscriptionViewModel.apply {
            billingFlowResult.observe(
                this@MainActivity,
                MainActivityCallback(this@MainActivity, 1)
            )
            subscriptionUpdateResult.observe(
                this@MainActivity,
                MainActivityCallback(this@MainActivity, 2)
            )
        }
        // Each collector runs in its own coroutine, so neither waits for the other; both are
        // cancelled on destroy.
        lifecycleScope.launch {
            callback.mainActivityStateCollector()
        }
        lifecycleScope.launch {
            callback.viewModelEventCollector()
        }

        // The caffeine view model then gets this activity's lifecycle events; this registration
        // happens again on every onCreate.
        lifecycle.addObserver(caffeineViewModel)

        // Called on every onCreate, including each recreation.
        applicationContext.scheduleHourlyWidgetRefresh()
    }

    override fun onDestroy() {
        // The LiveData lives in the view model and outlives this instance; posting null stops a
        // later observer from getting the old billing result again.
        subscriptionViewModel.billingFlowResult.postValue(null)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from SubscriptionsActivity.
        stateViewModel.refresh()
    }

    /**
     * Back presses and outside taps do not dismiss it; only onCancel closes it. The content object
     * is built and then invoked to draw it.
     */
    @Composable
    private fun DeleteAccountDialog(
        status: Status,
        onCancel: () -> Unit,
        onDelete: () -> Unit,
    ) = BasicAlertDialog(
        onDismissRequest = onCancel,
        modifier = Modifier,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    ) {
        DeleteAccountDialogContent(
            status,
            onCancel,
            onDelete,
        )()
    }

    /**
     * Same rules as the account dialog: only onCancel closes it, and the built content object is
     * invoked.
     */
    @Composable
    private fun DeleteBackupDialog(
        status: Status,
        onCancel: () -> Unit,
        onDelete: () -> Unit,
    ) = BasicAlertDialog(
        onDismissRequest = onCancel,
        modifier = Modifier,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    ) {
        DeleteBackupDialogContent(
            status,
            onCancel,
            onDelete,
        )()
    }

}
