/*
 * Launches MainActivity through ActivityScenario on the real application and drives its Compose
 * screen: the bottom bar, adding a drink, the message bar after a Drive error, and signing in from
 * the backup row. Compose nodes are awaited with waitUntil. Notices shown outside Compose are
 * found by walking the window's View tree with texts. Tests that need Drive start a local server
 * and set drive.root.url before launching. close then shuts the activity, signs Firebase out,
 * clears the property and stops any server.
 */
package com.talvarex.dev.caffeinme

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import local.DriveServer
import local.LocalAccount
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity

/** The main screen as the app starts it: the real application, its DI, view models and database. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var scenario: ActivityScenario<MainActivity>
    /**
     * Only the sign-in test starts a server, so close stops it only when one is set.
     */
    private var server: DriveServer? = null

    /**
     * Puts the show_add_log_sheet extra on the launch intent and keeps the scenario for close and
     * email.
     */
    private fun start(showAddLogSheet: Boolean = false) = ActivityScenario.launch<MainActivity>(
        Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java).putExtra("show_add_log_sheet", showAddLogSheet),
    ).also { scenario = it }

    /** Destroying the activity clears its view models, so their work ends with the test. */
    @After
    fun close() {
        scenario.close()
        FirebaseAuth.getInstance().signOut()
        System.clearProperty("drive.root.url")
        server?.stop()
    }

    /**
     * Requires a clickable node, so a screen title with the same text is not matched.
     */
    private fun tab(title: String) = compose.onNode(hasText(title) and hasClickAction()).performClick()

    /**
     * Waits up to 15 s until at least one node shows the text.
     */
    private fun await(text: String) = compose.waitUntil(15_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun eachBottomBarDestinationOpens() {
        start()
        await("Your caffeine level today")
        tab("Logs")
        // The toolbar's title and the tab
        compose.waitUntil(15_000) { compose.onAllNodesWithText("Logs").fetchSemanticsNodes().size == 2 }
        tab("Facts")
        await("Search ..")
        tab("Settings")
        await("Bed time")
        tab("Home")
        await("Your caffeine level today")
    }

    @Test
    fun aDrinkChosenFromTheAddButtonIsLoggedAndShowsOnHome() {
        val activity = start()
        compose.onNodeWithText("Cheers!").performClick()
        // The add sheet is open once its drink list header shows.
        await("Drinks (9)")
        // Scrolls the index-scrollable list until the Red Bull row exists, so that it can be
        // clicked.
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Red Bull"))
        compose.onNodeWithText("Red Bull").performClick()
        compose.onNodeWithText("Add").performScrollTo().performClick()
        // The sheet closes; the log is listed on the home tab and counted in its total, and the
        // activity shows the log sheet's notice.
        await("80 mg in the last 12 hours")
        // No text field left on screen means the sheet has closed.
        compose.waitUntil(15_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isEmpty() }
        compose.onNode(hasText("Red Bull", substring = true) and hasClickAction()).assertExists()
        // Log added is searched for among the window's TextViews rather than the Compose nodes.
        activity.onActivity { assertTrue(texts(it.window.decorView).contains("Log added")) }
    }

    /**
     * Collects the text of every TextView in the tree, depth first; other leaf views add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aDriveErrorShowsTheMessageBar() {
        val activity = start()
        // Sets the auth effect directly on the activity's backup view model.
        activity.onActivity { it.driveBackupViewModel().authEffectState.value = GenericErrorEffect }
        // The View tree is read inside onActivity on each poll, so it is read on the activity's
        // thread.
        compose.waitUntil(15_000) {
            var shown = false
            activity.onActivity { shown = texts(it.window.decorView).any { text -> text.startsWith("Something went wrong") } }
            shown
        }
    }

    private fun email(): String? {
        var email: String? = null
        // onActivity runs the block before it returns, so email is set by the time it is read.
        scenario.onActivity { email = it.driveBackupViewModel().accountInfo.value.email }
        return email
    }

    /**
     * Signed out, the backup row makes the activity launch a new sign-in sender (not [previous]) and the backup page
     * stays shut; the sender's answer (the user picks the account) signs in.
     */
    private fun signInFromTheBackupRow(previous: ShadowActivity.IntentSenderRequest?): ShadowActivity.IntentSenderRequest {
        compose.onNodeWithText("Backup and sync").performScrollTo().performClick()
        var sender = previous
        // The comparison is by identity: a request counts as new only when it is not the previous
        // one, so an earlier sender cannot satisfy the wait.
        compose.waitUntil(15_000) { scenario.onActivity { sender = shadowOf(it).lastIntentSenderRequest }; sender !== previous }
        // The backup page must not have opened while the user is signed out.
        compose.onNodeWithText("Auto backup").assertDoesNotExist()
        // Answers the sender under its own request code with RESULT_OK and an empty intent, the
        // answer given when the user picks an account.
        scenario.onActivity { it.activityResultRegistry.dispatchResult(sender!!.requestCode, Activity.RESULT_OK, Intent()) }
        compose.waitUntil(15_000) { email() != null }
        return sender!!
    }

    @Test
    fun signedOutTheBackupRowSignsInFirstThenOpensTheBackupPage() {
        // A Drive server in the test's temporary folder, set before launch.
        server = DriveServer(folder.newFolder("drive"))
        System.setProperty("drive.root.url", server!!.start())
        start()
        tab("Settings")
        val first = signInFromTheBackupRow(null)
        // Signed in, the row opens the page with the account
        compose.onNodeWithText("Backup and sync").performScrollTo().performClick()
        // The page shows the local account's email, then its auto backup row.
        await(LocalAccount.EMAIL)
        await("Auto backup")

        // Signed out from the page, which closes; the row then launches a new sign-in, whose answer signs in again
        compose.onNodeWithText("Google account").performClick()
        // Waits for the sign-out to clear the email, then for the page to close.
        compose.waitUntil(15_000) { email() == null }
        compose.waitUntil(15_000) { compose.onAllNodesWithText("Auto backup").fetchSemanticsNodes().isEmpty() }
        // Passing first means the wait needs a new sender, not the one from the first sign-in.
        signInFromTheBackupRow(first)
        compose.onNodeWithText("Backup and sync").performScrollTo().performClick()
        await("Auto backup")
    }

    @Test
    fun theWidgetsExtraOpensTheAddLogSheet() {
        start(showAddLogSheet = true)
        await("Drinks (9)")
    }
}
