package com.talvarex.dev.caffeinme

/**
 * Hidden sheet state. As an object, every use shares one instance and compares equal.
 */
object BottomSheetHidden : BottomSheetState()
