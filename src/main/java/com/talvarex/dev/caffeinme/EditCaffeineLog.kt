/*
 * Bottom-sheet state for editing one log. Equality compares the wrapped caffeineLog.
 */
package com.talvarex.dev.caffeinme

import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog

data class EditCaffeineLog(val caffeineLog: CaffeineLog) : BottomSheetState()
