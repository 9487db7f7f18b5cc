package com.talvarex.dev.caffeinme

/**
 * Expanded sheet state. As an object, every use shares one instance and compares equal.
 */
object BottomSheetExpanded : BottomSheetState()
