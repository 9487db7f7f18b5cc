/*
 * Maps an integer slot to composable content: slot 0 draws the backup settings page filled with
 * fixed sample values, and every other slot draws nothing. The companion holds ready-made
 * instances, one per slot.
 */
package app.settings

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.talvarex.dev.caffeinme.ui.backup.BackupAccountInfo
import com.talvarex.dev.caffeinme.ui.backup.InProgressStatus
import com.talvarex.dev.caffeinme.ui.backup.FinishedStatus

@Suppress("FunctionName", "UndocumentedPublicClass", "ClassName")
internal class SettingsComposables(val index: Int) {
    /** Draws the slot picked by [index]; only the backup preview has content. */
    @Composable
    fun invoke() {
        when (index) {
            // The timestamp, statuses and account passed here are constants, so this slot always
            // shows the same in-progress backup and finished restore.
            0 -> BackupSettingsPage(
                PaddingValues(0.dp),
                lastUpdated = "12.03.21",
                backupStatus = InProgressStatus,
                restoreStatus = FinishedStatus,
                accountInfo = BackupAccountInfo("sample.user@mail.example", "Sample User"),
            )

            // The other settings slots draw nothing.
            else -> {}
        }
    }

    companion object {
        @Suppress("undocumentedPublicFunction", "UndocumentedPublicFunction")
        @JvmField
        val backupPreview = SettingsComposables(0)

        @Suppress("undocumentedPublicFunction", "UndocumentedPublicFunction")
        val settingsLambda1 = SettingsComposables(1)

        /**
         * Slot numbers do not follow the names: settingsLambda8 holds slot 3 and settingsLambda15
         * holds slot 2. Only slot 0 has content, so these instances all fall into the else branch
         * and draw nothing.
         */
        @Suppress("undocumentedPublicFunction", "UndocumentedPublicFunction")
        val settingsLambda8 = SettingsComposables(3)

        @Suppress("undocumentedPublicFunction", "UndocumentedPublicFunction")
        val settingsLambda9 = SettingsComposables(4)

        @Suppress("undocumentedPublicFunction", "UndocumentedPublicFunction")
        val settingsLambda15 = SettingsComposables(2)
    }
}
