/*
 * Stays suspended in coroutineScope until everything UnzipCoroutine launches on that scope has
 * completed.
 */
package app.util

import app.ui.UnzipCoroutine
import kotlinx.coroutines.coroutineScope

// Unzips the archive at zipPath into targetDir
suspend fun unzip(targetDir: String, zipPath: String) = coroutineScope {
    UnzipCoroutine(targetDir, zipPath)(this)
}
