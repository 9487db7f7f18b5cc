package com.talvarex.dev.caffeinme

/**
 * No sheet shown (BottomSheetState.Hidden). As an object, every use shares one instance and compares equal.
 */
object BottomSheetCollapsed : BottomSheetState()
