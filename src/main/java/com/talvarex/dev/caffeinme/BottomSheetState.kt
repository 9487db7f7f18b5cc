package com.talvarex.dev.caffeinme

/**
 * Which bottom sheet the main screen shows; its subclasses live in their own files.
 */
sealed class BottomSheetState
