/*
 * Runs a backup job under WorkManager: the shared drive backup routine runs on the IO dispatcher
 * with this worker passed in, then, after a fixed five-second wait, the worker reports success or
 * failure from its successful flag.
 */
package com.talvarex.dev.caffeinme.ui.gdrive

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.auth.AuthRepository
import app.backup.DriveBackupManager
import billing.BillingRepository
import app.drive.driveBackupWork
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import logcat.LogPriority
import logcat.logcat

class DriveBackupWorker(
  val context : Context,
  workParams : WorkerParameters,
  val driveBackup : DriveBackupManager,
  val authRepository : AuthRepository,
  val billingRepository: BillingRepository
) : CoroutineWorker(context, workParams) {

  companion object {
    var active : Boolean = false
  }

  /**
   * Starts true, so the result is success unless something sets it false before the final check.
   */
  var successful : Boolean = true;

  override suspend fun doWork() : Result {
    withContext(Dispatchers.IO) {
      driveBackupWork(this@DriveBackupWorker)
    }

    delay(5000)
    // The message string is only built when DEBUG logging is enabled.
    logcat("DriveBackupWorker", LogPriority.DEBUG) { "isSuccessful ::: $successful" }
    return if (successful) Result.success() else Result.failure()
  }
}
