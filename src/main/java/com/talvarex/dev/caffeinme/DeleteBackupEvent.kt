/*
 * Singleton DriveEvent for deleting a backup, whose toString gives "DeleteBackup".
 */
package com.talvarex.dev.caffeinme

internal data object DeleteBackupEvent : DriveEvent() {
    override fun toString(): String = "DeleteBackup"
}
