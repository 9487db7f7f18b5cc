/*
 * Carries an account's optional email and username plus its restore files, which default to empty.
 */
package com.talvarex.dev.caffeinme.ui.backup

import com.talvarex.dev.caffeinme.domain.backup.DriveFileInfo

data class BackupAccountInfo(
    val email: String? = null,
    val username: String? = null,
    val restoreFiles: List<DriveFileInfo> = emptyList()
)
