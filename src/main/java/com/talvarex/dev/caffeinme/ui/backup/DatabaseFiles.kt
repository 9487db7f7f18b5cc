/*
 * Resolves the caffeine-db file from a context, then derives its -wal and -shm sibling paths by
 * suffixing that file's path.
 */
package com.talvarex.dev.caffeinme.ui.backup

import android.content.Context
import java.io.File

data class DatabaseFiles(val context: Context) {
    val dbFile: File = context.getDatabasePath("caffeine-db")
    val dbWalFile: File = File("${dbFile.path}-wal")
    val dbShmFile: File = File("${dbFile.path}-shm")
}
