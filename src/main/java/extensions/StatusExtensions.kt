/*
 * isActive and inProgress both hold only for InProgressStatus; isTerminal is true for every other
 * status except Limbo.
 */
package extensions

import com.talvarex.dev.caffeinme.ui.backup.InProgressStatus
import com.talvarex.dev.caffeinme.ui.backup.Limbo
import com.talvarex.dev.caffeinme.ui.backup.Status

val Status.isActive: Boolean get() = this is InProgressStatus
val Status.inProgress: Boolean get() = this is InProgressStatus

/** The operation has ended, well or not. */
val Status.isTerminal: Boolean get() = this !is Limbo && this !is InProgressStatus
