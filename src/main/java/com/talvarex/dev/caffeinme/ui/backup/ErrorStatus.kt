/*
 * A failure status carrying a message, printed as Error(message=...).
 */
package com.talvarex.dev.caffeinme.ui.backup

import com.talvarex.dev.caffeinme.ui.backup.Status

data class ErrorStatus(val message: String) : Status() {
    override fun toString(): String = "Error(message=$message)"
}
