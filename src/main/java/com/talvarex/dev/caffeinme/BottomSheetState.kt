package com.talvarex.dev.caffeinme

/**
 * Private at top level, so it is visible only inside this file.
 */
private sealed class BottomSheetState
