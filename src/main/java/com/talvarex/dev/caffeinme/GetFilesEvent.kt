/*
 * Singleton DriveEvent for listing files, whose toString gives "GetFiles".
 */
package com.talvarex.dev.caffeinme

internal data object GetFilesEvent : DriveEvent() {
    override fun toString(): String = "GetFiles"
}
