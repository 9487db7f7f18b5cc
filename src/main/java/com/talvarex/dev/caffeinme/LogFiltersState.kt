package com.talvarex.dev.caffeinme

/**
 * The range filter sheet (BottomSheetState.LogFilters). As an object, every use shares one instance and compares equal.
 */
object LogFiltersState : BottomSheetState()
