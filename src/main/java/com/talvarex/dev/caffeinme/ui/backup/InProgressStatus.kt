package com.talvarex.dev.caffeinme.ui.backup

/** A backup or restore is running. */
data object InProgressStatus : Status()
