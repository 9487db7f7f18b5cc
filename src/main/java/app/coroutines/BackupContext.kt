package app.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/** Where the restore downloads and imports the backup. */
val BackupContext: CoroutineContext = Dispatchers.IO
