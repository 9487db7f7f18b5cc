package com.talvarex.dev.caffeinme

/**
 * Collapsed sheet state. As an object, every use shares one instance and compares equal.
 */
object BottomSheetCollapsed : BottomSheetState()
