/*
 * Singleton DriveEvent for deleting the account, whose toString gives "DeleteAccount".
 */
package com.talvarex.dev.caffeinme

internal data object DeleteAccountEvent : DriveEvent() {
    override fun toString(): String = "DeleteAccount"
}
