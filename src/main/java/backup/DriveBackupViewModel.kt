/*
 * Holds the Drive backup screen's state as StateFlows and turns each DriveEvent into its own
 * coroutine on viewModelScope, running on the IO dispatcher. Each operation reports progress
 * through its own Status flow, which starts at Limbo and moves through InProgressStatus to a
 * finished, success or error value. Account deletion and restore are carried out here through
 * authRepository and DownloadDatabase. The other events pass to functions such as runBackup and
 * refreshBackupState, which write the flows through the internal getters. Sign-in goes through
 * handleSignInResult, which stores the account's email and username and may post an authorization
 * effect for the UI to launch.
 */
package backup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthRepository
import app.backup.DownloadDatabase
import app.backup.DriveBackupManager
import app.caffeine.database.DatabaseImporter
import app.coroutines.BackupContext
import com.talvarex.dev.caffeinme.AuthResultEvent
import com.talvarex.dev.caffeinme.BackupEvent
import com.talvarex.dev.caffeinme.CaffeInMeAppBase
import com.talvarex.dev.caffeinme.ClearError
import com.talvarex.dev.caffeinme.DeleteAccountEvent
import com.talvarex.dev.caffeinme.DeleteBackupEvent
import com.talvarex.dev.caffeinme.DriveAuthEffect
import com.talvarex.dev.caffeinme.DriveAuthorizeEffect
import com.talvarex.dev.caffeinme.DriveEvent
import com.talvarex.dev.caffeinme.DriveIntentEvent
import com.talvarex.dev.caffeinme.GetFilesEvent
import com.talvarex.dev.caffeinme.ResetStatus
import com.talvarex.dev.caffeinme.Restore
import com.talvarex.dev.caffeinme.StartBackup
import com.talvarex.dev.caffeinme.domain.auth.UserInfoResult
import com.talvarex.dev.caffeinme.ui.backup.BackupAccountInfo
import com.talvarex.dev.caffeinme.ui.backup.ErrorStatus
import com.talvarex.dev.caffeinme.ui.backup.FinishedStatus
import com.talvarex.dev.caffeinme.ui.backup.InProgressStatus
import com.talvarex.dev.caffeinme.ui.backup.Limbo
import com.talvarex.dev.caffeinme.ui.backup.Status
import com.talvarex.dev.caffeinme.ui.backup.SuccessStatus
import com.google.android.gms.auth.api.identity.AuthorizationResult
import com.google.firebase.auth.FirebaseAuthRecentLoginRequiredException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logcat.LogPriority
import logcat.logcat
import android.content.Intent

/**
 * The dependencies are internal rather than private, so code anywhere in the module can reach
 * them, not only this class.
 */
class DriveBackupViewModel(
    internal val context: CaffeInMeAppBase,
    internal val authRepository: AuthRepository,
    internal val driveBackup: DriveBackupManager,
    internal val databaseUtils: DatabaseImporter
) : ViewModel() {


    /**
     * All four Status flows start at Limbo and keep that value until their operation emits.
     */
    private val _status = MutableStateFlow<Status>(Limbo)
    val status: StateFlow<Status> = _status.asStateFlow()
    /**
     * Only the StartBackup branch writes this flow, around its DownloadDatabase call.
     */
    private val _restoreStatus = MutableStateFlow<Status>(Limbo)
    val restoreStatus: StateFlow<Status> = _restoreStatus.asStateFlow()
    private val _deleteState = MutableStateFlow<Status>(Limbo)
    val deleteStatus: StateFlow<Status> = _deleteState.asStateFlow()
    /**
     * Only the DeleteAccountEvent branch writes this flow. Unlike the backup and delete-backup
     * flows, it has no internal getter.
     */
    private val _deleteAccountStatus = MutableStateFlow<Status>(Limbo)
    val deleteAccountStatus: StateFlow<Status> = _deleteAccountStatus.asStateFlow()
    /**
     * Stays null until something writes it through lastBackupTimeState.
     */
    private val _lastBackupTime =
        MutableStateFlow<Long?>(null)
    val lastBackupTime = _lastBackupTime.asStateFlow()

    /**
     * Starts as a default BackupAccountInfo. handleSignInResult fills in email and username with
     * copy, which keeps any other fields.
     */
    private val _accountInfo = MutableStateFlow(BackupAccountInfo())
    val accountInfo = _accountInfo.asStateFlow()

    /**
     * Null means no authorization step is waiting. handleSignInResult replaces it when
     * authorizeDrive returns a pending intent.
     */
    private val _authEffect = MutableStateFlow<DriveAuthEffect?>(null)
    val authEffect = _authEffect.asStateFlow()


    /**
     * Starts false and is written only through signedOutState.
     */
    private val _signedOut = MutableStateFlow(false)
    val signedOut = _signedOut.asStateFlow()

    // The names the runners in this package write the flows under.
    internal val statusState get() = _status
    internal val deleteState get() = _deleteState
    internal val lastBackupTimeState get() = _lastBackupTime
    internal val accountInfoState get() = _accountInfo
    internal val authEffectState get() = _authEffect
    internal val signedOutState get() = _signedOut

    // The calls the activity's dialogs make.
    fun deleteAccount() = onEvent(DeleteAccountEvent)
    fun deleteBackup() = onEvent(DeleteBackupEvent)

    // The calls the backup page makes.
    fun backup() = onEvent(BackupEvent)
    fun restore() = onEvent(Restore)


    /**
     * Handle the sign-in result; authorize Drive access, then emit an effect if authorization UI is needed
     */
    suspend fun handleSignInResult(data: Intent) {
        try {
            // Sign-in must succeed before Drive authorization is requested. If it throws, neither
            // the account info nor the effect changes, and the caller gets no exception.
            val result: UserInfoResult = authRepository.signInWithIntent(data)
            _accountInfo.update { it.copy(email = result.email, username = result.username) }
            val authResult: AuthorizationResult = authRepository.authorizeDrive()
            // A non-null pendingIntent means Drive access needs a UI step, so its IntentSender is
            // posted for the screen to launch. When it is null, authEffect keeps its previous
            // value.
            if (authResult.pendingIntent != null) {
                _authEffect.update { DriveAuthorizeEffect(authResult.pendingIntent!!.intentSender) }
            }
        } catch (e: Exception) {
            // sign-in or authorization failed
        }
    }

    /**
     * Starts auth-state collection once per ViewModel instance. The coroutine is cancelled along
     * with viewModelScope when the ViewModel is cleared.
     */
    init {
        viewModelScope.launch(
            Dispatchers.IO
        ) {
            collectAuthState()

        }
    }

    /**
     * Every handled branch launches a separate coroutine and returns at once. Repeated events can
     * therefore run at the same time, and their flow emissions may interleave.
     */
    fun onEvent(event: DriveEvent) {
        when (event) {
            is GetFilesEvent -> {
                viewModelScope.launch(
                    Dispatchers.IO
                ) {
                    refreshBackupState()

                }
            }

            DeleteAccountEvent -> {
                viewModelScope.launch(
                    Dispatchers.IO
                ) {
                    // InProgressStatus is emitted before the network call. signOut runs only after
                    // a successful delete, and a false result becomes ErrorStatus("failed")
                    // without signing out.
                    _deleteAccountStatus.emit(InProgressStatus)
                    try {
                        val deleted = authRepository.deleteAccount()
                        if (deleted) {
                            authRepository.signOut()
                        }
                        _deleteAccountStatus.emit(if (deleted) FinishedStatus else ErrorStatus("failed"))
                    } catch (error: Exception) {
                        // Only a recent-login failure is retried; any other exception is
                        // reported as an error.
                        if (error is FirebaseAuthRecentLoginRequiredException) {
                            try {
                                // collectDataStore is launched in the repository's own scope and
                                // is not awaited, so the retry below starts at once and that job
                                // is not cancelled with viewModelScope.
                                authRepository.scope.launch { collectDataStore() }
                                // The account deletion is retried only once. Any exception from
                                // the retry is logged with its stack trace and reported under a
                                // fixed message.
                                val deleted = authRepository.deleteAccount()
                                if (deleted) {
                                    authRepository.signOut()
                                }
                                _deleteAccountStatus.emit(if (deleted) FinishedStatus else ErrorStatus("failed"))

                            } catch (error: Exception) {
                                logcat(LogPriority.ERROR) {
                                    "Failed to reAuthenticate and delete account: ${error.stackTraceToString()}"
                                }
                                _deleteAccountStatus.emit(ErrorStatus("Failed to reAuthenticate and delete account"))
                            }
                        } else {
                            _deleteAccountStatus.emit(ErrorStatus("failed"))
                        }
                    }
                }
            }

            is DeleteBackupEvent -> {
                viewModelScope.launch(
                    Dispatchers.IO
                ) {
                    runDeleteBackup()

                }
            }

            is AuthResultEvent -> {
                viewModelScope.launch(
                    Dispatchers.IO
                ) {
                    handleAuthResult(this, event)


                }
            }

            is DriveIntentEvent -> {
                viewModelScope.launch(
                    Dispatchers.IO
                ) {
                    processDriveIntent(event)


                }
            }

            ClearError -> {
                viewModelScope.launch(
                    Dispatchers.IO
                ) {
                    emitAuthIntentSender()


                }
            }

            is StartBackup -> {
                viewModelScope.launch(
                    Dispatchers.IO
                ) {
                    // On the success path restoreStatus goes InProgressStatus, then SuccessStatus.
                    // On the failure path it goes InProgressStatus, then ErrorStatus("restore
                    // failed").
                    _restoreStatus.emit(InProgressStatus)
                    // withContext suspends until DownloadDatabase returns, so the final status
                    // comes only after it finishes; an exception (no connection to Drive) is an error.
                    try {
                        withContext(BackupContext) {
                            // A DownloadDatabase is built with driveBackup and invoked right away
                            // on BackupContext, so the work runs there rather than on IO.
                            DownloadDatabase(driveBackup)()
                        }
                        _restoreStatus.emit(SuccessStatus)
                    } catch (error: Exception) {
                        _restoreStatus.emit(ErrorStatus("restore failed"))
                    }
                }
            }

            ResetStatus -> {
                viewModelScope.launch(
                    Dispatchers.IO
                ) {
                    emitAfterDelay()


                }
            }

            BackupEvent -> {
                viewModelScope.launch(
                    Dispatchers.IO
                ) {
                    runBackup()


                }
            }

            // SignInGoogle and SignOut arrive under the names ClearError and ResetStatus above.
            else -> {}
        }
    }


}
