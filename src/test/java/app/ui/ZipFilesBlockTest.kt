/*
 * Zips a database file and its wal file with ZipFilesBlock, listing an -shm path that does not
 * exist, then unzips with UnzipCoroutine into a new folder and compares the bytes. A last call
 * checks that ZipFilesBlock reports failure when the zip's folder does not exist.
 */
package app.ui

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File

class ZipFilesBlockTest {
    @get:Rule val folder = TemporaryFolder()

    @Test
    fun backupZipUnzipsToTheSameFilesAndSkipsMissingOnes() {
        val db = folder.newFile("caffeine-db").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val wal = folder.newFile("caffeine-db-wal").apply { writeBytes(byteArrayOf(4)) }
        val zip = File(folder.root, "caffeine-db.zip")

        // Returns true even though the -shm path is missing; that entry is skipped.
        assertTrue(ZipFilesBlock(zip.path, listOf(db.path, "${db.path}-shm", wal.path))())
        val target = File(folder.root, "caffeine-db-tmp")
        // The UnzipCoroutine is invoked with the runBlocking scope and extracts into
        // caffeine-db-tmp.
        runBlocking { UnzipCoroutine(target.path, zip.path).invoke(this) }

        assertArrayEquals(byteArrayOf(1, 2, 3), File(target, "caffeine-db").readBytes())
        assertArrayEquals(byteArrayOf(4), File(target, "caffeine-db-wal").readBytes())
        // There was no -shm entry in the archive, so none is extracted.
        assertFalse(File(target, "caffeine-db-shm").exists())
        // The zip's parent folder does not exist, so the block returns false.
        assertFalse(ZipFilesBlock(File(folder.root, "no/such/dir.zip").path, listOf(db.path))())
    }
}
