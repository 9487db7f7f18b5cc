/*
 * Turns a UiState event into on-screen feedback. GenericState shows a message bar, null and
 * Limbo.INSTANCE show nothing, and any other state shows a notice.
 */
package com.talvarex.dev.caffeinme

import app.caffeine.sync.GenericState
import app.caffeine.sync.Limbo
import app.caffeine.sync.UiState
import app.ui.showMessageBar
import app.ui.showNotice

class UiMessageHandler(private val activity: MainActivity) {
    suspend fun handle(message: UiState?) {
        when (message) {
            is GenericState -> {
                // titleRes!! throws if a GenericState arrives with no title.
                activity.showMessageBar(activity.getString(message.titleRes!!))
            }

            null, Limbo.INSTANCE -> {
            }

            else -> {
                // Other states with no title are dropped, and a missing icon falls back to
                // caffein_noti.
                message.titleRes?.let { r ->
                    activity.showNotice(activity.getString(r), message.iconRes ?: R.drawable.caffein_noti)
                }
            }
        }
    }
}
