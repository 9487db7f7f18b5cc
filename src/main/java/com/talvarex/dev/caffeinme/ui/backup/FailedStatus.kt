package com.talvarex.dev.caffeinme.ui.backup

/** The status the restore and the account deletion end with. */
data object FailedStatus : Status()
