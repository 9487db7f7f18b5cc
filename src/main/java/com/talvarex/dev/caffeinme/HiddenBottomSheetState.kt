package com.talvarex.dev.caffeinme

/**
 * Carries no data, so a single shared instance represents every hidden sheet.
 */
object HiddenBottomSheetState : BottomSheetState() {
    /** The hidden state, under the name its callers give it. */
    val HIDDEN get() = this
}
