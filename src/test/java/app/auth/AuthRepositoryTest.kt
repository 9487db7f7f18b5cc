/*
 * Tests the sign-in repository against a preferences DataStore kept in a per-test temporary
 * folder. The repository is built lazily, so the folder rule has already created its root when the
 * DataStore file is resolved. Each test signs in through getSignInUser and then checks the current
 * user, the auth-state flow, the Drive client and the saved token. Teardown waits for the
 * repository's background jobs before signing out.
 */
package app.auth

import android.app.Application
import android.content.Intent
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import app.settings.PreferenceKeys
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthRepositoryTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Lazy creation defers building until the test body runs, which is after the TemporaryFolder
     * rule has created the folder.
     */
    private val repository by lazy {
        AuthRepository(
            ApplicationProvider.getApplicationContext(),
            PreferenceDataStoreFactory.create { folder.root.resolve("settings.preferences_pb") },
        )
    }

    /** The token save runs in the repository's own scope: it ends before the test's folder goes. */
    @After
    fun signOut() = runBlocking<Unit> {
        repository.scope.coroutineContext.job.children.forEach { it.join() }
        // Each test ends signed out, so the next one starts with no current user.
        repository.signOut()
    }

    @Test
    fun signInGivesTheUserTheTokenAndADriveClient() = runBlocking<Unit> {
        // No Drive client exists before anyone signs in.
        assertNull(repository.createDriveService())
        assertNotNull(repository.beginSignInIntent())

        // An empty intent is enough here for getSignInUser to return a signed-in user.
        val user = repository.getSignInUser(Intent())

        assertEquals(repository.firebaseAuth.currentUser?.email, user.email)
        assertTrue(user.email.isNotEmpty())
        assertEquals(user.email, repository.authStateChanges.first()?.email)
        assertNotNull(repository.createDriveService())
        assertNull(repository.authorizeDrive().pendingIntent)
        // The sign-in token is saved for re-authentication
        withTimeout(5000) { while (repository.dataStore.data.first()[PreferenceKeys.userTokenId] == null) delay(50) }
    }

    @Test
    fun deleteAccountSignsTheUserOut() = runBlocking<Unit> {
        repository.getSignInUser(Intent())

        // Deleting also clears the current user and the auth-state flow. A second delete, with no
        // user left, still reports true.
        assertTrue(repository.deleteAccount())
        assertNull(repository.firebaseAuth.currentUser)
        assertNull(repository.authStateChanges.first())
        assertTrue(repository.deleteAccount())
    }
}
