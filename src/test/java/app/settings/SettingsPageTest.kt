/*
 * Each test calls showPage, which empties the settings DataStore, builds a fresh SettingsViewModel
 * and composes SettingsPage inside CaffeInMeTheme, recording the theme's background colour on
 * every composition. Tests then tap rows by their title through tap, read what a row shows through
 * shown, and read or write the store directly through stored and store. Because store edits run on
 * the main thread, every check goes through await, which lets the main queue run. clearViewModel
 * cancels the view model's coroutines and empties the store after each test.
 */
package app.settings

import android.app.Application
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onParent
import androidx.compose.ui.test.filter
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.data.AppDataRepository
import app.storage.CaffeineLogQueries
import app.storage.drinksDatabase
import app.subscription.stop
import app.theme.CaffeInMeTheme
import app.util.GeneralUtils
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.talvarex.dev.caffeinme.CrashlyticsConsentCoroutine
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The settings tab on the real SettingsViewModel and the app's settings store, inside the app's theme. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "h1000dp")
class SettingsPageTest {
    @get:Rule
    val rule = createComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val dataStore = app.settingsDataStore
    private lateinit var viewModel: SettingsViewModel
    /**
     * Stays Unspecified until the first composition, then holds the background colour of the
     * theme's latest composition.
     */
    private var background = Color.Unspecified

    /** Built with the arguments SwitchingProvider passes (id 6): the app, the settings store, the widgets' use case. */
    private fun viewModel() =
        SettingsViewModel(app, dataStore, AppDataRepository(app, CaffeineLogQueries(drinksDatabase(app)), dataStore))

    private fun showPage() {
        // The store is emptied before the view model is built, so the view model starts from
        // defaults and not from what an earlier test left.
        runBlocking { dataStore.edit { it.clear() } }
        viewModel = viewModel()
        rule.setContent {
            CaffeInMeTheme(false, false) {
                background = MaterialTheme.colorScheme.background
                SettingsPage(PaddingValues(0.dp), viewModel, rememberNavController(), null, false, {}, {}, {}, null, {}, null)
            }
        }
    }

    /** The settings store is the app's one in every test: what this test stored goes with it. */
    @After
    fun clearViewModel() {
        // stop waits until the view model's child jobs have ended, and only then is the store
        // cleared, so no collector sees the clear.
        stop(viewModel)
        runBlocking { dataStore.edit { it.clear() } }
    }

    /**
     * Returns null when the key was never stored.
     */
    private fun <T> stored(key: Preferences.Key<T>) = runBlocking { dataStore.data.first()[key] }

    private fun <T> store(key: Preferences.Key<T>, value: T) = runBlocking { dataStore.edit { it[key] = value } }

    /** What a row shows after its title: the stepper's characters, the bed time. */
    private fun shown(title: String): String {
        // Collects a node's Text values and then its children's, depth first, in tree order.
        fun texts(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }
        // Drop(1) removes the title, which is the row's first text. For example, the title
        // followed by "4", "0", "0" yields "400".
        return texts(rule.onNodeWithText(title, useUnmergedTree = true).onParent().fetchSemanticsNode()).drop(1).joinToString("")
    }

    /**
     * The button index counts the row's clickable children in order. check uses 0 to step down and
     * 1 to step up.
     */
    private fun tap(title: String, button: Int) =
        rule.onNodeWithText(title, useUnmergedTree = true).onParent().onChildren().filter(hasClickAction())[button]
            .performClick()

    /** Waits with the main thread's queue running: DataStore runs each edit block on the caller's (main) thread. */
    private fun await(condition: () -> Boolean) = rule.waitUntil(5_000) { rule.waitForIdle(); condition() }

    private fun awaitShown(title: String, text: String) = await { shown(title) == text }

    /** A stepper row: the value a fresh install shows, one step up from it, and a step past each bound. */
    private class Stepper<T>(
        val title: String, val key: Preferences.Key<T>, val default: String, val up: T,
        val nearTop: T, val top: T, val nearBottom: T, val bottom: T,
    )

    // Each step waits until the screen shows its result: DataStore runs an edit block on the caller's
    // (main) thread, so the test writes only once the stepper's own write is done.
    @Test
    fun steppersMoveByTheirStepWithinTheirBounds() {
        showPage()
        /**
         * Example for the limit, which steps by 10: 400 goes to 410, 995 is capped at 1000, and 15
         * is floored at 10. The half-life steps by 0.5: 5.7 goes to 6.2, 9.8 is capped at 10.0,
         * and 1.3 is floored at 1.0.
         */
        val steppers = listOf(
            Stepper("Daily caffeine limit (mg)", PreferenceKeys.dailyCaffeineIntake, "400", 410, 995, 1000, 15, 10),
            Stepper("Sleep threshold (mg)", PreferenceKeys.caffeineSleepThreshold, "100", 110, 495, 500, 15, 10),
            Stepper("Caffeine half-life (hours)", PreferenceKeys.caffeineHalfLife, "5.7", 6.2, 9.8, 10.0, 1.3, 1.0),
        )
        steppers.forEach { it.check() }
    }

    private fun <T> Stepper<T>.check() {
        // The order matters: each step waits for the screen, so the direct store writes below
        // never overlap a write made by the stepper.
        awaitShown(title, default)
        tap(title, 1)
        awaitShown(title, up.toString())
        assertEquals(up, stored(key))
        // The value is written straight into the store, bypassing the UI, so the page must pick it
        // up from the store's flow before the tap.
        store(key, nearTop)
        awaitShown(title, nearTop.toString())
        tap(title, 1)
        awaitShown(title, top.toString())
        store(key, nearBottom)
        awaitShown(title, nearBottom.toString())
        tap(title, 0)
        awaitShown(title, bottom.toString())
        // The floored value must also reach the store, not only the screen.
        assertEquals(bottom, stored(key))
    }

    @Test
    fun bedTimePickedIsStoredAndShown() {
        showPage()
        // 21:30 today in the system zone, as epoch milliseconds.
        store(PreferenceKeys.bedTime, LocalDate.now().atTime(21, 30).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli())
        // The row shows the stored time in 12-hour form.
        awaitShown("Bed time", "09:30 PM")
        rule.onNodeWithText("Bed time").performClick()
        // Only the hour changes on the dial, so the minutes stay at 30 and the result is 10:30 PM.
        rule.onNodeWithContentDescription("10 o'clock").performClick()
        rule.onNodeWithText("OK").performClick()
        awaitShown("Bed time", "10:30 PM")
        // The stored milliseconds, converted back in the same zone, must give today at 22:30.
        assertEquals(
            LocalDate.now().atTime(22, 30),
            LocalDateTime.ofInstant(Instant.ofEpochMilli(stored(PreferenceKeys.bedTime)!!), ZoneId.systemDefault())
        )
    }

    @Test
    fun themeFollowsTheSystemUntilAChoiceIsStored() {
        // This is set before showPage, so the theme composes with the night qualifier from the
        // start.
        RuntimeEnvironment.setQualifiers("+night")
        showPage()
        // Nothing stored: Auto, and the system is dark.
        await { background == Color(0xFF040404) }
        rule.onNodeWithText("System default").performClick()
        // The first click opens the theme choice, which shows System default while nothing is
        // stored; the second click picks Light.
        rule.onNodeWithText("Light").performClick()
        await { stored(PreferenceKeys.appTheme) == "Light" }
        await { background == Color(0xFFE5E1DA) }
        // Light is now the row's shown value.
        rule.onNodeWithText("Light").assertExists()
    }

    @Test
    fun unitIsSavedAndReadBack() {
        showPage()
        rule.onNodeWithText("oz").performClick()
        // The view model's flow updates after the store write, so the test waits instead of
        // asserting at once.
        await { viewModel.unit.value == VolumeUnit.Ounces }
        assertEquals("oz", stored(PreferenceKeys.volumeUnit))
        // A second view model reads the unit only from the store, so this checks that the unit
        // persisted and is not just held in the first view model's memory. It is stopped by hand
        // because clearViewModel stops only viewModel.
        val again = viewModel()
        await { again.unit.value == VolumeUnit.Ounces }
        stop(again)
    }

    @Test
    fun usageSwitchTurnsCrashReportingConsentOff() {
        // The guard initialises Firebase only if no app exists yet in this process.
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app)
        showPage()
        // With nothing stored, the view model still reports true as its starting value.
        await { stored(PreferenceKeys.sendUsageData) == null && viewModel.sendUsageData.value }
        tap("Send usage data", 0)
        await { stored(PreferenceKeys.sendUsageData) == false }
        rule.onNode(isToggleable()).assertIsOff()
        // The consent step runs on the preferences as they now are. It must turn off both
        // Crashlytics collection and GeneralUtils.sendUsageData.
        runBlocking { CrashlyticsConsentCoroutine().invoke(dataStore.data.first()) }
        assertFalse(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled)
        assertFalse(GeneralUtils.sendUsageData)
    }
}
