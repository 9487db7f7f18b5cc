/*
 * Uploads a local zip to Drive as the new backup while guarding the existing one: the current
 * caffeine-db.zip is renamed to a random temporary name, the new file goes into the caffeinme
 * folder when that folder's id is found, and the temporary copy is deleted on success. If the
 * upload throws, the error is logged, the old file gets its name back and false is returned.
 */
package app.backup

import android.net.Uri
import androidx.core.net.toFile
import app.drive.currentAccount
import app.drive.deleteFile
import app.drive.findFileByName
import app.drive.getFolderId
import app.drive.listFiles
import app.drive.renameFile
import app.drive.uploadFile
import com.google.api.client.http.FileContent
import com.google.api.services.drive.model.File as DriveFile
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import logcat.LogPriority
import logcat.asLog
import logcat.logcat

internal class UploadBackup(private val uri: Uri, private val backupManager: DriveBackupManager) {
    suspend operator fun invoke(scope: CoroutineScope): Boolean {
        // toFile only accepts file-scheme URIs and throws for any other.
        val file = uri.toFile()
        val fileName = file.name
        val driveService = backupManager.googleDrive
        val folderId = driveService.getFolderId("caffeinme")
        val files = driveService.listFiles(currentAccount().account)
        val currentBackup = findFileByName("caffeine-db.zip", files)
        val fileId = currentBackup?.id
        // A random UUID keeps the temporary name from matching any other file, since the later
        // delete finds it by name.
        val tmpFileName = "tmp_${UUID.randomUUID()}.zip"
        // Renaming the current backup first keeps it on Drive under the temporary name, and a
        // failed upload gives it its name back, so the previous copy stays in place.
        if (fileId != null) {
            driveService.renameFile(fileId, tmpFileName)
        }
        val newFile = DriveFile()
        val contentSource = FileContent("application/zip", file)
        val parents = if (folderId != null) listOf(folderId) else emptyList()
        return try {
            // The upload uses the local file's own name, not caffeine-db.zip.
            driveService.uploadFile(newFile, contentSource, fileName, parents)
            try {
                driveService.deleteFile(tmpFileName, currentAccount().account)
            } catch (e: Exception) {
                // Failure to remove the temporary copy is ignored
            }
            true
        } catch (e: Exception) {
            scope.logcat(LogPriority.ERROR) { "File backup error ::: $fileName -> ${e.asLog()}" }
            if (fileId != null) {
                driveService.renameFile(fileId, "caffeine-db.zip")
            }
            false
        }
    }

}
