/*
 * Picks one of two callbacks from the backup status: any mode runs onPrimary when the status is
 * idle or successful, and runs onFallback otherwise.
 */
package com.talvarex.dev.caffeinme

import com.talvarex.dev.caffeinme.ui.backup.Status

/**
 * Every mode value, including negative ones, goes through the same test.
 */
class BackupStatusAction(
    val status: Status,
    val onPrimary: () -> Unit,
    val onFallback: () -> Unit,
        val mode: Int
) : () -> Unit {
    override fun invoke() {
        when(mode) {
            0 -> {
                if (status.isIdle || status.isSuccess) onPrimary()
                else onFallback()
            }
            else -> {
                if (status.isIdle || status.isSuccess) onPrimary()
                else onFallback()
            }
        }


    }

}
