/*
 * Describes one backup file: id, name, size as text, optional timestamp.
 */
package com.talvarex.dev.caffeinme.domain.backup

data class DriveFileInfo(
    val id: String,
    val nameFile: String,
    val size: String,
    val timestamp: Long?
)
