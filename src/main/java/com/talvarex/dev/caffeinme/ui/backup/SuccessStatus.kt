package com.talvarex.dev.caffeinme.ui.backup

/** A backup or a backup deletion finished. */
data object SuccessStatus : Status()
