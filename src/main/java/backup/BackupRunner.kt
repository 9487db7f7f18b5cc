package backup

import android.net.Uri
import app.ui.ZipFilesBlock
import com.talvarex.dev.caffeinme.ui.backup.DatabaseFiles
import com.talvarex.dev.caffeinme.ui.backup.ErrorStatus
import com.talvarex.dev.caffeinme.ui.backup.InProgressStatus
import com.talvarex.dev.caffeinme.ui.backup.SuccessStatus
import app.backup.UploadBackup
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import util.Cursors

internal suspend fun DriveBackupViewModel.runBackup() {
    statusState.emit(InProgressStatus)
    // move the write-ahead log into the main database file before it gets zipped
    val cursor = databaseUtils.database.query("pragma wal_checkpoint(full)", null)

    cursor?.let {
        if (it.moveToFirst()) {
            it.getInt(0) // busy
            it.getInt(1) // log
            it.getInt(2) // checkpointed
        }
    }

    // The cursor is closed before the database file is read for zipping.
    if (cursor != null) {
        Cursors.close(cursor)
    }

    // Waits one second after the checkpoint before the database file is zipped.
    delay(1000)

    val dbFiles = DatabaseFiles(context)

    // The archive is written beside the database, named after its path plus ".zip".
    val zippedFile = File("${dbFiles.dbFile.path}.zip")

    val files = listOf(dbFiles.dbFile.path)

    val zippedBackupCompleted = withContext(Dispatchers.IO) {
        ZipFilesBlock(
            zippedFile.path,
            files
        )()
    }

    // Both the zip and the upload must succeed; with no zip file, no upload runs and the zip
    // result alone decides. An upload that throws (no connection to Drive) has failed.
    val uploadBackupCompleted =
        if (zippedFile.exists()) {
            val zippedFileUri = Uri.fromFile(zippedFile)
            withContext(Dispatchers.IO) {
                runCatching {
                    UploadBackup(
                        zippedFileUri,
                        driveBackup
                    )(this)
                }.getOrDefault(false)
            } && zippedBackupCompleted
        } else zippedBackupCompleted

    // cleanup the local backup
    if (uploadBackupCompleted) {
        zippedFile.delete()
        // lastBackupTimeState gets the current time only after a full success.
        lastBackupTimeState.emit(System.currentTimeMillis())
    }

    statusState.emit(
        if (uploadBackupCompleted) {
            SuccessStatus
        } else ErrorStatus("backup failed")
    )
}
