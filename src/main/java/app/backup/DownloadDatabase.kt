/*
 * Restores the local database from the Drive backup: finds caffeine-db.zip in the account's files,
 * downloads it into memory, writes it beside the database path, unzips it into a -tmp directory,
 * imports the extracted caffeine-db file, then has the manager remove the working files. With no
 * backup present it returns without touching local files.
 */
package app.backup

import app.drive.currentAccount
import app.drive.findFileByName
import app.drive.ioDispatcher
import app.drive.listFiles
import app.util.unzip
import com.google.api.services.drive.model.File as DriveFile
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.withContext

internal class DownloadDatabase(private val owner: DriveBackupManager) {
    suspend operator fun invoke() {
        val driveService = owner.googleDrive
        val files = driveService.listFiles(currentAccount().account)
        val file: DriveFile = findFileByName("caffeine-db.zip", files) ?: return
        val path = owner.context.getDatabasePath("caffeine-db")
        val zipPath = "${path.path}.zip"
        val tmpPath = "${path.path}-tmp"
        val stream = ByteArrayOutputStream()
        owner.googleDrive.files().get(file.id).executeMediaAndDownloadTo(stream)
        val array = stream.toByteArray()
        val fos = FileOutputStream(zipPath)
        fos.write(array)
        fos.close()
        withContext(ioDispatcher) {
            unzip(tmpPath, zipPath)
        }
        val tmpFile = File("$tmpPath/caffeine-db")
        // If the archive did not yield caffeine-db, nothing is imported and cleanup is not run.
        if (!tmpFile.exists()) {
            return
        }
        owner.databaseUtils.importDatabase(tmpFile)
        owner.cleanupFiles(zipPath, tmpPath)
    }
}
