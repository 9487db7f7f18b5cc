/*
 * Singleton DriveEvent for a backup request, whose toString gives "Backup".
 */
package com.talvarex.dev.caffeinme

internal data object BackupEvent : DriveEvent() {
    override fun toString(): String = "Backup"
}
