package com.talvarex.dev.caffeinme.ui.backup

/** The status the account deletion ends with once the account is deleted. */
data object FinishedStatus : Status()
