/*
 * Function object whose result depends on caseIndex. Indexes 0 to 3 send a backup or account event
 * to mainViewModel and return Unit. Even indexes 4 to 18 return the activity's ViewModelStore. Any
 * other index, odd or out of range, returns its default creation extras.
 */
package com.talvarex.dev.caffeinme

class MainActivityViewModelProvider(val activity: MainActivity, val caseIndex: Int) :
    () -> Any {
    override fun invoke(): Any = when (caseIndex) {
        0 -> {
            activity.mainViewModel.onEvent(BackupEvent)
            Unit
        }
        1 -> {
            activity.mainViewModel.onEvent(StartBackup)
            Unit
        }
        2 -> {
            activity.mainViewModel.onEvent(DeleteBackupEvent)
            Unit
        }
        3 -> {
            activity.mainViewModel.onEvent(DeleteAccountEvent)
            Unit
        }
        4, 6, 8, 10, 12, 14, 16, 18 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
