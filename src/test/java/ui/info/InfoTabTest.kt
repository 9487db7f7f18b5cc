/*
 * Drives InfoViewModel's facts tab under Robolectric, with facts read from JSON files the test
 * writes into a temporary folder whose path goes into the storage.dir system property. serve
 * writes three facts before each test. showTab builds the view model through a factory on the real
 * application and composes the tab inside a NavHost as the main screen does, adding the fact sheet
 * while sheet holds a CaffeineFactsState, then waits for the load. The tests cover sorting,
 * search, pull to refresh with a changed and a malformed file, the fact sheet, and the Romanian
 * file.
 */
package ui.info

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import android.os.Looper
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.ui.logs.FactsScreenLambda
import com.talvarex.dev.caffeinme.CaffeInMeApp
import com.talvarex.dev.caffeinme.CaffeineFactsState
import java.io.File
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The facts tab from the real InfoViewModel, its facts served by the Storage replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesAvailable::class])
class InfoTabTest {
    /**
     * Order 0 makes this rule the outer one: the folder exists before the compose rule starts the
     * activity and is deleted only after it ends.
     */
    @get:Rule(order = 0)
    val folder = TemporaryFolder()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<ComponentActivity>()

    private lateinit var json: File
    /**
     * Shared with the tab: a tap sets a CaffeineFactsState, showTab shows the sheet while one is
     * set, and closing sets it back to null.
     */
    private val sheet: MutableState<Any?> = mutableStateOf(null)

    @Before
    fun serve() {
        json = folder.newFolder("json")
        facts("caffeine_info.json", "Sleep" to "Caffeine blocks adenosine.", "Half-life" to "About five hours.", "decaf" to "Still has some.")
        // Must be set before viewModel() builds InfoViewModel, which starts loading on its own;
        // the Romanian test awaits the load without calling refresh.
        System.setProperty("storage.dir", folder.root.path)
    }

    @After
    fun clear() {
        System.clearProperty("storage.dir")
        // Resets the JVM-wide default locale, which the Romanian test changes and which would
        // otherwise carry into later tests.
        Locale.setDefault(Locale.US)
    }

    /**
     * Writes a JSON array with one object per pair, ids counted from 0 and an empty image; two
     * pairs give objects with id "0" and "1".
     */
    private fun facts(file: String, vararg facts: Pair<String, String>) = File(json, file).writeText(
        facts.mapIndexed { i, (title, text) -> """{"id":"$i","title":"$title","description":"$text","image":""}""" }
            .joinToString(",", "[", "]"),
    )

    /**
     * Keyed on the activity's store, so every call within one test returns the same InfoViewModel.
     */
    private fun viewModel() = ViewModelProvider(
        rule.activity,
        viewModelFactory { initializer { InfoViewModel(ApplicationProvider.getApplicationContext<CaffeInMeApp>()) } },
    )[InfoViewModel::class.java]

    /** The tab as the main screen hosts it; the fact sheet shows while its state is set, as the main screen does. */
    private fun showTab(): InfoViewModel {
        val viewModel = viewModel()
        rule.setContent {
            val navController = rememberNavController()
            val items = viewModel.infoState.collectAsState()
            NavHost(navController, startDestination = "info") {
                // FactsScreenLambda returns this destination's content, which is invoked here with
                // the composable's scope and back stack entry.
                composable("info") { FactsScreenLambda(rule.activity, PaddingValues(), navController, items, sheet)(this, it) }
            }
            (sheet.value as? CaffeineFactsState)?.let { CaffeineInfoBottomSheet(it.infoModel) { sheet.value = null } }
        }
        awaitLoaded(viewModel)
        return viewModel
    }

    /** Waits for [done], running the main looper, where Storage's task listeners run. */
    private fun await(done: () -> Boolean) = rule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); done() }

    /**
     * Loaded means at least one fact and no loading flag, so a load that finds nothing keeps this
     * waiting until the 10 s timeout.
     */
    private fun awaitLoaded(viewModel: InfoViewModel) =
        await { viewModel.infoState.value.isNotEmpty() && !viewModel.loadingState.value }

    private fun titles(viewModel: InfoViewModel) = viewModel.infoState.value.map { it.title }

    @Test
    fun factsAreParsedSortedAndListed() {
        val viewModel = showTab()
        // Sorted ignoring case: lowercase decaf comes before Half-life and Sleep, while plain
        // string order would put it after both.
        assertEquals(listOf("decaf", "Half-life", "Sleep"), titles(viewModel))
        listOf("decaf", "Half-life", "Sleep").forEach { rule.onNodeWithText(it).assertExists() }
    }

    @Test
    fun searchNarrowsTheList() {
        val viewModel = showTab()
        val field = rule.onNode(hasSetTextAction())
        // Upper-case input still matches adenosine in Sleep's description, so the search ignores
        // case and also covers descriptions.
        field.performTextInput("ADENOSINE")
        rule.waitForIdle()
        assertEquals(listOf("Sleep"), titles(viewModel))
        rule.onNodeWithText("Half-life").assertDoesNotExist()

        // performTextInput adds to the existing text, so the query becomes ADENOSINExyz, which
        // matches nothing.
        field.performTextInput("xyz")
        rule.waitForIdle()
        assertEquals(emptyList<String>(), titles(viewModel))

        // Clearing the query brings back the full sorted list.
        rule.onNodeWithContentDescription("Clear Text").performClick()
        rule.waitForIdle()
        assertEquals(listOf("decaf", "Half-life", "Sleep"), titles(viewModel))
    }

    @Test
    fun pullToRefreshLoadsTheChangedFileAndAMalformedFileGivesNoFacts() {
        val viewModel = showTab()
        facts("caffeine_info.json", "Tea" to "Has caffeine too.")
        // Drags well past the bottom edge so the pull goes far enough to start a refresh.
        rule.onNode(hasScrollAction()).performTouchInput { swipeDown(endY = bottom + 1000f) }
        await { titles(viewModel) == listOf("Tea") }
        rule.onNodeWithText("Tea").assertExists()

        // A file that is not a list of facts: no facts, and the loading ends
        await { !viewModel.loadingState.value }
        // Written only after the previous refresh has ended, so the next pull starts a new load.
        // The array stops partway through its first object.
        File(json, "caffeine_info.json").writeText("""[{"id":"0","title":""")
        rule.onNode(hasScrollAction()).performTouchInput { swipeDown(endY = bottom + 1000f) }
        await { titles(viewModel).isEmpty() && !viewModel.loadingState.value }
    }

    @Test
    fun tappingAFactOpensItsSheet() {
        showTab()
        rule.onNodeWithText("Half-life").performClick()
        rule.waitForIdle()
        // The sheet state carries the tapped fact, and the sheet shows that fact's description.
        assertEquals("Half-life", (sheet.value as CaffeineFactsState).infoModel.title)
        rule.onNodeWithText("About five hours.").assertExists()
        rule.onNodeWithText("Close").performClick()
        rule.waitForIdle()
        assertEquals(null, sheet.value)
    }

    @Test
    fun romanianDeviceLoadsTheTranslatedFileAndAMissingFileGivesNoFacts() {
        facts("caffeine_info_ro.json", "Somn" to "Cafeina blocheaza adenozina.")
        // Set before the view model exists, so its first load already picks caffeine_info_ro.json;
        // the base file stays as serve wrote it.
        Locale.setDefault(Locale("ro"))
        // There is no composition here: the view model is built directly and loads without the
        // tab.
        val viewModel = viewModel()
        awaitLoaded(viewModel)
        assertEquals(listOf("Somn"), titles(viewModel))

        File(json, "caffeine_info_ro.json").delete()
        // With the Romanian file gone, the refresh ends with no facts, even though
        // caffeine_info.json still holds three.
        viewModel.refreshData()
        await { titles(viewModel).isEmpty() && !viewModel.loadingState.value }
    }
}
