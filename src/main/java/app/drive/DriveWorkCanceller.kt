package app.drive

import android.content.Context
import androidx.work.WorkManager
import logcat.logcat

fun Context.cancelDriveBackupWorker() {
    logcat("DriveBackupWorker") { "cancelDriveBackupWorker" }

    val workerManager = WorkManager.getInstance(this)
    // This cancels every work request with this tag, including one that is running now.
    workerManager.cancelAllWorkByTag("drive_backup_worker_tag")
}
