/*
 * When the launching intent carries the show_add_log_sheet extra, waits 250 ms and then sets the
 * drink sheet to VISIBLE.
 */
package com.talvarex.dev.caffeinme

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun showAddLogSheetIfRequested(
    activity: MainActivity,
    sheetState: MutableState<SelectDrinkState>,
) {
    if (activity.intent.getBooleanExtra("show_add_log_sheet", false)) {
        delay(250)
        sheetState.value = SelectDrinkState.VISIBLE
    }
}
