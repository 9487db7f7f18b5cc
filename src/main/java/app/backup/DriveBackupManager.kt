/*
 * Holds the Drive client and app context shared by the backup steps, deletes the remote backup,
 * reports its size and time, and clears local working files after a restore. googleDrive is
 * lateinit, so it must be assigned before any Drive call here or in the helper classes.
 */
package app.backup

import app.caffeine.database.DatabaseImporter
import app.drive.currentAccount
import app.drive.deleteFile
import app.drive.findFileByName
import app.drive.listFiles
import android.content.Context
import com.talvarex.dev.caffeinme.domain.backup.DriveFileInfo
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes
import kotlinx.coroutines.delay
import java.io.File
import java.text.DecimalFormat
import javax.inject.Inject
import kotlin.math.pow

class DriveBackupManager @Inject constructor(
        val context: Context,
        val databaseUtils: DatabaseImporter
) {
    lateinit var googleDrive: Drive

    companion object {
        val SCOPES = listOf(DriveScopes.DRIVE_FILE)
    }

    internal suspend fun cleanupFiles(zipPath: String, tmpPath: String) {
        delay(2000L)
        File(zipPath).delete()
        val tmpDir = File(tmpPath)
        // Walking bottom-up deletes each file before its directory, as a directory delete only
        // succeeds once it is empty; return@forEach just moves on to the next entry.
        tmpDir.walkBottomUp().forEach { file ->
            if (!file.delete() && file.exists())
                return@forEach
        }
        // The caffeine-db-remote file is removed together with its -wal and -shm companions.
        val dbPath = context.getDatabasePath("caffeine-db-remote")
        val dbWal = File("${dbPath.path}-wal")
        val dbShm = File("${dbPath.path}-shm")

        if (dbPath.exists()) {
            dbPath.delete()
        }
        if (dbWal.exists()) {
            dbWal.delete()
        }
        if (dbShm.exists()) {
            dbShm.delete()
        }
    }

    /**
     * Any exception from the account lookup or the delete is reported as false instead of being
     * thrown.
     */
    suspend fun deleteRemoteBackup(): Boolean {
        try {
            val signInAccount = currentAccount().account
            googleDrive.deleteFile("caffeine-db.zip", signInAccount)
            return true
        } catch (e: Exception) {
            return false
        }
    }

    suspend fun fetchFileInfo(name: String?): List<DriveFileInfo> {
        val fields = "files(id, name, size, createdTime, modifiedTime, mimeType, description, trashed)"
        val signInAccount = currentAccount().account
        val files = googleDrive.listFiles(signInAccount, fields)
        val file = findFileByName(name.orEmpty(),
            files) ?: return emptyList()
        val id = file.id
        val fileName = file.name
        val sizeBytes = file.getSize().toLong()
        // digitGroups is the whole power of 1024 at or below the size: 1,572,864 bytes gives
        // log1024 ≈ 2.06, so 2, and 1,572,864 / 1024² = 1.5 prints "1.5 MB"; 500 bytes prints "500
        // B".
        val size = if (sizeBytes <= 0) {
            "0"
        } else {
            val units = arrayOf("B", "KB", "MB", "GB", "TB")
            val digitGroups = (Math.log10(sizeBytes.toDouble()) / Math.log10(1024.0)).toInt()
            DecimalFormat("#,##0.#")
                .format(sizeBytes / 1024.0.pow(digitGroups.toDouble())) +
                    " ${units[digitGroups]}"
        }
        // Prefers the modification time, falls back to the creation time, and stays null if Drive
        // returned neither.
        val timestamp = file.modifiedTime?.value ?: file.createdTime?.value

        return listOf(DriveFileInfo(id, fileName, size, timestamp))
    }
}
