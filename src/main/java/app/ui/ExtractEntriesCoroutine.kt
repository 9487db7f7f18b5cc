/*
 * Unpacks a zip archive into a directory as a coroutine body, creating folders as the entries need
 * them and copying each file entry's bytes with blocking I/O.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.util.zip.ZipFile

// Writes every entry of zipFile under targetDirectory, then closes the archive
class ExtractEntriesCoroutine(
    val zipFile: ZipFile,
    val targetDirectory: File
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // use closes the archive even when an entry fails, and the exception then reaches the
        // caller.
        zipFile.use { zip ->
            for (entry in zip.entries()) {
                // An entry name with a folder part, such as a/b.txt, becomes a nested path under
                // targetDirectory.
                val file = File(targetDirectory, entry.name)
                if (entry.isDirectory) {
                    file.mkdirs()
                    continue
                }
                // An archive need not list a directory entry before its files, so the parent
                // folders are made here as well.
                file.parentFile?.mkdirs()
                // Both streams are closed for each entry, and a file already at the path is
                // overwritten.
                zip.getInputStream(entry).use { input ->
                    file.outputStream().use { input.copyTo(it) }
                }
            }
        }
    }
}
