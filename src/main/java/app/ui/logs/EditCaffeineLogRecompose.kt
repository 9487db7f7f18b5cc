/*
 * Wraps editCaffeineLogBottomSheet in a class, so the log, limit and callbacks are fixed at
 * construction and Content takes no arguments; onSave and onRemove are passed through as the
 * sheet's edit and delete handlers.
 */
package app.ui.logs

import androidx.compose.runtime.Composable
import app.ui.logs.LogBottomSheetComponents.editCaffeineLogBottomSheet
import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog

/**
 * Holds the arguments for editCaffeineLogBottomSheet, which colours the intake by intakeLimit.
 */
class EditCaffeineLogRecompose(
    private val caffeineLog: CaffeineLog,
    private val intakeLimit: Int,
    private val onDismiss: () -> Unit,
    private val onSave: (CaffeineLog) -> Unit,
    private val onRemove: (CaffeineLog) -> Unit,
) {
    @Composable
	fun Content() {
		editCaffeineLogBottomSheet(
			caffeineLog = caffeineLog,
			onDismiss = onDismiss,
			onEditClick = onSave,
			onDeleteClick = onRemove,
			intakeLimit = intakeLimit
		)
	}
}
