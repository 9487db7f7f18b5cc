package com.talvarex.dev.caffeinme

/**
 * The statistics sheet (BottomSheetState.Charts). As an object, every use shares one instance and compares equal.
 */
object ChartsState : BottomSheetState()
