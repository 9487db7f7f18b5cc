package app.ui

import java.io.File
import java.util.zip.ZipFile
import kotlinx.coroutines.CoroutineScope

// Writes every entry of zipFile under targetDirectory, keeping the entries' paths, then closes it
class ExtractEntriesCoroutine(
    val zipFile: ZipFile,
    val targetDirectory: File
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        zipFile.use { zip ->
            for (entry in zip.entries()) {
                val file = File(targetDirectory, entry.name)
                if (entry.isDirectory) {
                    file.mkdirs()
                    continue
                }
                file.parentFile?.mkdirs()
                zip.getInputStream(entry).use { input -> file.outputStream().use { input.copyTo(it) } }
            }
        }
    }
}
