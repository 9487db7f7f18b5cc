/*
 * Creates targetDir when absent, opens the archive at zipPath, and runs ExtractEntriesCoroutine
 * with both on Dispatchers.IO.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.zip.ZipFile

// Unzips the archive at zipPath into targetDir
class UnzipCoroutine(
    val targetDir: String,
    val zipPath: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val targetDirectory = File(targetDir)
        // mkdir creates only the last path element, so a missing parent leaves it uncreated.
        if (!targetDirectory.exists()) targetDirectory.mkdir()
        val zipFile = ZipFile(File(zipPath))
        withContext(Dispatchers.IO, ExtractEntriesCoroutine(zipFile, targetDirectory))
    }
}
