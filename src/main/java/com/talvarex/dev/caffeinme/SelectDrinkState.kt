package com.talvarex.dev.caffeinme

/**
 * The drink list a new log starts from (BottomSheetState.SelectDrink and Visible); it carries no
 * data, so a single shared instance stands for it.
 */
object SelectDrinkState : BottomSheetState() {
    /** The drink list, under the name its callers give it (the add-log request opens it so). */
    val VISIBLE get() = this
}
