package com.talvarex.dev.caffeinme.ui.gdrive

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import auth.AuthRepository
import app.backup.DriveBackupManager
import billing.BillingRepository
import app.drive.DriveBackupWork
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import log.LogInstances
import log.LogLevel

class DriveBackupWorker(
  private val context : Context,
  workParams : WorkerParameters,
  private val driveBackup : DriveBackupManager,
  private val authRepository : AuthRepository,
  private val billingRepository: BillingRepository
) : CoroutineWorker(context, workParams) {

  companion object {
    var active : Boolean = false
  }

  private var successful : Boolean = true;

  override suspend fun doWork() : Result {
    // The backup runs on the IO dispatcher so blocking network and file calls stay off the
    // worker's default dispatcher.
    withContext(Dispatchers.IO) {
      DriveBackupWork(this@DriveBackupWorker).apply {
        doWork(isProActivated = true)
      }
    }

    delay(5000)
    val level = LogLevel.DEBUG
    val logger = LogInstances.logger
    // Checked first so the message string is only built when DEBUG logging is enabled.
    if (logger.isLoggable(level)) {
      logger.log(level, "DriveBackupWorker", "isSuccessful ::: $successful")
    }
    return if (successful) Result.success() else Result.failure()
  }
}
