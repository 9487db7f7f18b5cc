/*
 * Taps the Auto backup row twice and checks that exactly one work item carries the drive backup
 * tag. A test WorkManager is built from the app's own configuration before the page is composed,
 * so the row and the query use the same instance.
 */
package app.settings

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.talvarex.dev.caffeinme.CaffeInMeApp
import com.talvarex.dev.caffeinme.ui.backup.BackupAccountInfo
import com.talvarex.dev.caffeinme.ui.backup.Limbo
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BackupSettingsPageTest {
    @get:Rule val compose = createComposeRule()

    @Test
    fun autoBackupRowSchedulesTheDailyBackupOnce() {
        val app = ApplicationProvider.getApplicationContext<CaffeInMeApp>()
        // This has to run before setContent, or WorkManager.getInstance would not return the test
        // instance the query reads.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, app.workManagerConfiguration)
        compose.setContent {
            BackupSettingsPage(PaddingValues(), lastUpdated = null, backupStatus = Limbo, restoreStatus = Limbo, accountInfo = BackupAccountInfo())
        }
        compose.onNodeWithText("Auto backup").performClick()
        // The second tap must not leave a second WorkInfo under the tag; the count below stays at
        // 1.
        compose.onNodeWithText("Auto backup").performClick()
        // get() blocks on the returned future until the tag's WorkInfos are known.
        val work = WorkManager.getInstance(app).getWorkInfosByTag("drive_backup_worker_tag").get()
        assertEquals(1, work.size)
    }
}
