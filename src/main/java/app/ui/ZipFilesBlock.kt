/*
 * Packs a list of files into a flat zip archive at zipPath and reports I/O failure as false
 * instead of throwing.
 */
package app.ui

import java.io.File
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

// Zips the files at the given paths into zipPath, each under its own name; UnzipCoroutine undoes it.
// A path with no file is left out. The result tells whether the archive was written.
class ZipFilesBlock(
    val zipPath: String,
    val files: List<String>
) : () -> Boolean {

    override fun invoke(): Boolean = try {
        // Opening the output creates or truncates zipPath, and closing it through use writes the
        // archive's central directory.
        ZipOutputStream(File(zipPath).outputStream()).use { zip ->
            for (path in files) {
                val file = File(path)
                if (!file.exists()) continue
                // Only the file name is stored, so a/x.txt and b/x.txt give the same entry name;
                // putNextEntry then throws a ZipException, which is an IOException, and the result
                // is false.
                zip.putNextEntry(ZipEntry(file.name))
                file.inputStream().use { it.copyTo(zip) }
                zip.closeEntry()
            }
        }
        true
    } catch (e: IOException) {
        // The file at zipPath may already hold part of the archive when this returns false.
        false
    }
}
