/*
 * Renders the delete-account dialog for a status held in Compose state and clicks Delete under
 * each status. In Limbo the click records delete. After ErrorStatus the error text shows and the
 * click records dismiss. Under FinishedStatus it records dismiss again.
 */
package com.talvarex.dev.caffeinme

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.talvarex.dev.caffeinme.ui.backup.ErrorStatus
import com.talvarex.dev.caffeinme.ui.backup.FinishedStatus
import com.talvarex.dev.caffeinme.ui.backup.Limbo
import com.talvarex.dev.caffeinme.ui.backup.Status
import androidx.compose.runtime.mutableStateOf
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The delete-account dialog's red button: it deletes first, and closes once the deletion ended. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeleteAccountDialogTest {
    @get:Rule val compose = createComposeRule()

    @Test
    fun deleteConfirmsThenClosesAfterTheDeletionOrAnError() {
        val clicks = mutableListOf<String>()
        // Compose state, so assigning a new status recomposes the dialog before the next lookup.
        val status = mutableStateOf<Status>(Limbo)
        // DeleteAccountDialogContent returns a composable that is invoked here; its two callbacks
        // record which one the button called.
        compose.setContent { DeleteAccountDialogContent(status.value, { clicks += "dismiss" }, { clicks += "delete" })() }

        compose.onNodeWithText("Your account will be deleted and you will be signed out.").assertExists()
        compose.onNodeWithText("Delete").performClick()
        status.value = ErrorStatus("failed")
        compose.onNodeWithText("The account could not be deleted.").assertExists()
        compose.onNodeWithText("Delete").performClick()
        status.value = FinishedStatus
        compose.onNodeWithText("Delete").performClick()
        assertEquals(listOf("delete", "dismiss", "dismiss"), clicks)
    }
}
