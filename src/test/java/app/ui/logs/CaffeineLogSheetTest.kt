/*
 * Drives the add and edit log sheets against a real CaffeineLogViewModel, with the Room database
 * and the settings DataStore beneath it. LogSheet wires the sheet to the view model as the home
 * screen does, and the tests check the outcomes through the stored logs or the view model's
 * eventState. The view model delays its results on the main looper, so awaitMain advances that
 * looper's clock until a condition holds. Every test starts from a fresh instance with its own
 * database, view model and now, and stopViewModel ends the view model's coroutines afterwards.
 */
package app.ui.logs

import android.content.Context
import android.os.Looper
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.viewModelScope
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.test.core.app.ApplicationProvider
import app.caffeine.database.CaffeineLogWriteTask
import app.caffeine.database.DrinkQueries
import app.caffeine.sync.AddLogSuccess
import app.caffeine.sync.GenericState
import app.caffeine.sync.UpdateLogSuccess
import app.caffeine.sync.inZoneOffTheUtcDate
import bottomsheet.CoffeeLogSheet
import bottomsheet.EditCoffeeLogSheet
import app.network.DataStoreProvider
import app.settings.settingsDataStore
import app.storage.CaffeineLogQueries
import app.storage.drinksDatabase
import app.subscription.stop
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.talvarex.dev.caffeinme.R
import com.talvarex.dev.caffeinme.domain.drink.Drink
import com.talvarex.dev.caffeinme.domain.drink.DrinkBrand
import com.talvarex.dev.caffeinme.domain.drink.DrinkType
import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog
import com.talvarex.dev.caffeinme.domain.logs.ServingSize
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.time.LocalTime
import java.util.concurrent.TimeUnit

/**
 * Drink id 7 is the one the saved logs are checked against.
 */
val espresso = Drink(7, "Test espresso", null, 100, 250, DrinkType.SMALL_CUP_OF_COFFEE, brand = DrinkBrand(0, "", null))

/** The add/edit sheet as the home host wires it to the log view model. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LogSheet(vm: CaffeineLogViewModel) {
    // The time picker starts at the current local hour and minute, so saving without picking a
    // time keeps now.
    val now = LocalTime.now()
    CoffeeLogSheet(
        caffeineLog = vm.caffeineLogState.collectAsState().value,
        servingSizeForCaffeineLog = vm.servingSize.value,
        caffeineIntake = vm.caffeineIntake.intValue,
        isPremiumUser = false,
        servingSizesForDrink = vm.servingSizes.collectAsState().value,
        state = rememberTimePickerState(now.hour, now.minute),
        datePickerState = rememberDatePickerState(),
        onDismiss = vm::dismissSheet,
        onSave = vm::saveCaffeineLog,
        updateSize = vm::updateServingSize,
        increment = vm::incrementServingSize,
        decrement = vm::decrementServingSize,
        updateIntake = vm::updateCaffeineIntake,
        updateDrinkName = vm::updateDrinkName,
        updateInfo = vm::updateAdditionalInfo,
        updateTimestamp = vm::updateTimestamp,
        deleteServingSize = vm::deleteServingSize,
        isEditMode = vm.isServingSizeTooSmall.collectAsState().value,
        openTimePicker = {},
        openDatePicker = {},
        openSubscriptionDialog = {},
        // The activity's callback for a new size: a positive size is stored as user-defined.
        openNewServingSizeSheet = { text ->
            val ml = DataStoreProvider.parseServingSize(text)
            if (ml > 0) vm.viewModelScope.launch(Dispatchers.IO) { vm.updateServingSize(ServingSize(ml, true)) }
        },
    )
}

/** Runs the main looper's delayed work (the view model's delays) until the condition holds. */
fun awaitMain(condition: () -> Boolean) {
    // Up to 400 rounds, each advancing the looper by 25 ms and sleeping 5 ms, so about 10 s of
    // looper time before failing.
    repeat(400) {
        if (condition()) return
        // idleFor moves the paused main looper's clock forward, so posted delays fire without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
        Thread.sleep(5)
    }
    throw AssertionError("condition not met")
}

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CaffeineLogSheetTest {
    @get:Rule val compose = createComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * JUnit creates a new instance for each test, so each test builds these again.
     */
    private val db = drinksDatabase(context)
    private val logs = CaffeineLogQueries(db)
    private val vm = CaffeineLogViewModel(logs, DrinkQueries(db), context.settingsDataStore)

    @After
    fun stopViewModel() = stop(vm)
    /**
     * Fixed when the instance is built; the tests use it as both log id and timestamp.
     */
    private val now = System.currentTimeMillis()
    init {
        // The app starts Firebase before any screen; analytics then takes the save event.
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("test").setApiKey("key").build())
    }

    /**
     * The range from 0 to Long.MAX_VALUE returns every stored log.
     */
    private fun storedLogs() = runBlocking { logs.getLogsBetween(0, Long.MAX_VALUE).first() }

    @Test
    fun typedAmountIsSavedAsANewLogThatTheTwelveHourSumIncludes() = inZoneOffTheUtcDate {
        // No date picked: the log keeps today's local date and the picked time, now
        vm.loadCaffeineLog(CaffeineLog(logId = now, timestamp = now, size = 250, caffeineIntake = 100, drink = espresso))
        compose.setContent { LogSheet(vm) }

        // The intake follows the size: 100 mg at 250 becomes 100 × 300 / 250 = 120.
        compose.onNodeWithText("250").performTextReplacement("300")
        compose.onNodeWithText("120").assertExists()
        compose.onNodeWithText("Add").performScrollTo().performClick()
        // The view model writes in the background and sets AddLogSuccess once the write has
        // finished.
        awaitMain { vm.eventState.value == AddLogSuccess.INSTANCE }

        val saved = storedLogs().single()
        // The size, intake and drink id must all be what the sheet showed.
        assertEquals(listOf(300, 120, 7), listOf(saved.size, saved.caffeineIntake, saved.drink.id))
        // The timestamp must lie within 2 minutes of the current time.
        assertTrue(Math.abs(saved.timestamp - System.currentTimeMillis()) < 120_000)
        // The home tab sums the window from 11 hours ago to one hour ahead.
        val to = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(1)
        // The window runs from 11 hours before now to 1 hour after it, and the new log is its only
        // entry.
        assertEquals(120, runBlocking { logs.sumCaffeineBetween(to - TimeUnit.HOURS.toMillis(12), to).first() })
    }

    @Test
    fun emptyAmountDisablesAdd() {
        vm.loadCaffeineLog(CaffeineLog(logId = now, timestamp = now, size = 250, caffeineIntake = 100, drink = espresso))
        compose.setContent { LogSheet(vm) }

        compose.onNodeWithText("250").performTextReplacement("")
        // With an empty amount the Add button stays disabled.
        compose.onNodeWithText("Add").performScrollTo().assertIsNotEnabled()
        assertTrue(vm.isServingSizeTooSmall.value)
    }

    @Test
    fun logInTheFutureIsRefusedAndNothingIsWritten() {
        // The log is one hour in the future, and saving is triggered directly, with no UI.
        vm.loadCaffeineLog(CaffeineLog(logId = now, timestamp = now + TimeUnit.HOURS.toMillis(1), size = 250, caffeineIntake = 100, drink = espresso))
        vm.saveCaffeineLog(false)
        awaitMain { vm.eventState.value is GenericState }

        // The refusal carries the time_in_future title, and the store stays empty.
        assertEquals(R.string.time_in_future, vm.eventState.value!!.titleRes)
        assertEquals(emptyList<CaffeineLog>(), storedLogs())
    }

    @Test
    fun storedLogIsEditedInPlaceThenDeletedFromItsDetailsSheet() {
        // The log is stored with id 5, one minute ago.
        runBlocking(Dispatchers.IO) { logs.insertCaffeineLog(CaffeineLog(logId = 5, timestamp = now - 60_000, size = 250, caffeineIntake = 100, drink = espresso)) }
        vm.loadCaffeineLog(storedLogs().single())
        // Doubling the size to 500 doubles the intake, from 100 to 200.
        vm.onSizeChanged("500")
        vm.saveCaffeineLog(false)
        awaitMain { vm.eventState.value == UpdateLogSuccess.INSTANCE }
        val edited = storedLogs().single()
        // The log keeps id 5, so the edit updated the existing row instead of adding one.
        assertEquals(listOf(5L, 500L, 200L), listOf(edited.logId, edited.size.toLong(), edited.caffeineIntake.toLong()))

        // The host removes the log the sheet's delete action hands it.
        compose.setContent {
            // The last lambda receives the log to delete. runBlocking finishes the delete before
            // the click returns, so the assertion below already sees an empty store.
            EditCoffeeLogSheet(edited, 400, {}, {}) { log ->
                val dao = db.caffeineLogDao()
                runBlocking(Dispatchers.IO) { CoroutinesRoom.execute(dao.db as RoomDatabase, true, CaffeineLogWriteTask(dao, log, 1)) }
            }
        }
        // The sheet shows the edited size in ml.
        compose.onNodeWithText("500 ml").assertExists()
        compose.onNodeWithText("delete").performClick()
        assertEquals(emptyList<CaffeineLog>(), storedLogs())
    }

    @Test
    fun customServingSizeIsAddedFromTheDialogAndDeletedFromItsChip() {
        vm.loadCaffeineLog(CaffeineLog(logId = now, timestamp = now, size = 250, caffeineIntake = 100, drink = espresso))
        compose.setContent { LogSheet(vm) }
        // Waits until the view model has loaded its eight sizes.
        awaitMain { vm.servingSizes.value.size == 8 }

        compose.onNodeWithText("New serving size").performClick()
        compose.onNodeWithText("Add serving size").assertExists()
        // The dialog's input is the only settable field whose text is empty.
        compose.onNode(hasSetTextAction() and hasText("")).performTextInput("123")
        compose.onNodeWithText("Save").performClick()
        // The dialog's callback parses "123" and stores it as a user-defined size on the IO
        // dispatcher.
        awaitMain { ServingSize(123, true) in vm.servingSizes.value }
        // The new size also becomes the selected one.
        assertEquals("123", vm.servingSize.value)

        // The sizes run 30, 50, 75, 100, 123, …; only the custom one offers delete.
        compose.onNode(hasScrollToIndexAction()).performScrollToIndex(4)
        // The unmerged tree is searched because the icon's description would otherwise be merged
        // into its chip.
        compose.onNodeWithContentDescription("delete custom serving size", useUnmergedTree = true).performClick()
        awaitMain { ServingSize(123, true) !in vm.servingSizes.value }
        // Deleting the custom size brings the list back to its eight sizes.
        assertEquals(8, vm.servingSizes.value.size)
    }
}
