package com.talvarex.dev.caffeinme

/**
 * The bottom sheet's states; each is a class of this package.
 */
sealed class BottomSheetState
