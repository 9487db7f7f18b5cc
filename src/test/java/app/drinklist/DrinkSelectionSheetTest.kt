/*
 * Renders the drink selection sheet and the log sheet with the Compose test rule, over a real
 * database and CaffeineLogViewModel. The first test follows the user's path: pick a drink in
 * SelectSheet, hand it to the view model as a log, switch to LogSheet, type a size, save, then
 * read the stored log. The second checks a swipe-to-delete on the user's own drink. The third
 * checks the colour and modifier the bottom sheet gives its content. The view model is stopped
 * after each test.
 */
package app.drinklist

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ApplicationProvider
import app.bottomsheet.BetterModalBottomSheet
import app.bottomsheet.SheetContentLambda
import app.caffeine.database.DrinkQueries
import app.caffeine.sync.AddLogSuccess
import app.settings.settingsDataStore
import app.storage.CaffeineLogQueries
import app.storage.drinksDatabase
import app.subscription.stop
import app.ui.logs.CaffeineLogViewModel
import app.ui.logs.LogSheet
import app.ui.logs.awaitMain
import app.ui.logs.espresso
import com.google.firebase.FirebaseApp
import drinks.SelectSheet
import com.google.firebase.FirebaseOptions
import com.talvarex.dev.caffeinme.domain.drink.Drink
import com.talvarex.dev.caffeinme.domain.drink.DrinkBrand
import com.talvarex.dev.caffeinme.domain.drink.DrinkType
import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DrinkSelectionSheetTest {
    @get:Rule val compose = createComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * 80 mg for a 300 serving, so a typed size of 150 scales the intake to 40.
     */
    private val latte = Drink(8, "Latte", "With milk", 80, 300, DrinkType.SMALL_CUP_OF_COFFEE, brand = DrinkBrand(0, "", null))
    /**
     * boost is user-defined, the kind of drink the swipe test deletes.
     */
    private val boost = Drink(9, "Boost", null, 50, 100, DrinkType.USER_DEFINED, isUserDefined = true, brand = DrinkBrand(9999, "", null))

    init {
        // initializeApp rejects a second default app, so it runs only when none is registered yet.
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("test").setApiKey("key").build())
    }

    private val logs = CaffeineLogQueries(drinksDatabase(context))
    /**
     * The drink queries share the log queries' database.
     */
    private val vm = CaffeineLogViewModel(logs, DrinkQueries(logs.database), context.settingsDataStore)

    @After
    fun stopViewModel() = stop(vm)

    @Test
    fun chosenDrinkWithATypedAmountIsSavedAsANewLog() {
        val searches = mutableListOf<String>()
        compose.setContent {
            var chosen by remember { mutableStateOf(false) }
            if (!chosen) {
                // The selection sheet shows until a drink is chosen, and then the same content
                // swaps to LogSheet.
                SelectSheet(
                    null,
                    favouriteDrinksList = listOf(espresso.copy(isFavourite = true)),
                    drinksList = sortedMapOf('B' to listOf(boost), 'L' to listOf(latte)),
                    recentDrinks = emptyList(),
                    isPremiumUser = true,
                    toggleFavouriteDrink = {},
                    updateSearchQuery = { searches += it },
                    deleteDrink = {},
                    onDismiss = {},
                    openLogSheet = { drink ->
                        // What the activity does with a chosen drink: a log of it, now.
                        val now = System.currentTimeMillis()
                        vm.loadCaffeineLog(CaffeineLog(now, now, size = drink.servingSize, caffeineIntake = drink.caffeine, drink = drink))
                        chosen = true
                    },
                )
            } else {
                LogSheet(vm)
            }
        }

        // The header counts the three drinks passed in: one favourite and two in letter groups.
        compose.onNodeWithText("Drinks (3)").assertExists()
        compose.onNodeWithText("Test espresso").assertExists()
        compose.onNodeWithText("Boost").assertExists()
        // Latte may lie outside the lazy list's visible rows, so the list scrolls to it before the
        // click.
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Latte"))
        compose.onNodeWithText("Latte").performClick()
        // Choosing the drink reported a single empty search query.
        assertEquals(listOf(""), searches)

        // 300 is Latte's serving size, prefilled in the field. Typing 150 makes the intake 80 ×
        // 150 / 300 = 40.
        compose.onNodeWithText("300").performTextReplacement("150")
        compose.onNodeWithText("Add").performScrollTo().performClick()
        // The save is asynchronous, so wait for the view model's success event before reading the
        // database.
        awaitMain { vm.eventState.value == AddLogSuccess.INSTANCE }
        val saved = runBlocking { logs.getLogsBetween(0, Long.MAX_VALUE).first() }.single()
        // The saved log keeps drink 8, the typed size and the scaled intake.
        assertEquals(listOf(8, 150, 40), listOf(saved.drink.id, saved.size, saved.caffeineIntake))
    }

    @Test
    fun customDrinkSwipedAwayIsDeletedOnce() {
        val deleted = mutableListOf<Drink>()
        // The sheet reads this state, so changing it forces the rows to recompose.
        var premium by mutableStateOf(true)
        compose.setContent {
            SelectSheet(
                null, favouriteDrinksList = emptyList(), drinksList = sortedMapOf('B' to listOf(boost), 'L' to listOf(latte)),
                recentDrinks = emptyList(), isPremiumUser = premium, toggleFavouriteDrink = {}, updateSearchQuery = {},
                deleteDrink = { deleted += it }, onDismiss = {}, openLogSheet = {},
            )
        }

        compose.onNodeWithText("Boost").performTouchInput { swipeLeft() }
        compose.waitForIdle()
        // The rows draw again before the caller's list drops the drink
        premium = false
        compose.waitForIdle()
        // The swipe reached deleteDrink exactly once, even though the rows were redrawn.
        assertEquals(listOf(boost), deleted)
    }

    /** The frame of the drink sheet: its text colour and its parallax modifier. */
    @Test
    fun sheetTextTakesTheColourMadeForItsContainer() {
        // These values are captured inside composition and checked after it.
        var expected = Color.Unspecified
        var drawn = Color.Unspecified
        var parallax: Modifier = Modifier
        compose.setContent {
            expected = MaterialTheme.colorScheme.onBackground
            BetterModalBottomSheet(onDismiss = {}, containerColor = MaterialTheme.colorScheme.background) {
                drawn = LocalContentColor.current
                parallax = SheetContentLambda(2, rememberScrollState(400))(Modifier.padding(4.dp)) as Modifier
                Text("In the sheet")
            }
        }

        compose.onNodeWithText("In the sheet").assertExists()
        // Content on a background container is coloured onBackground.
        assertEquals(expected, drawn)
        // The caller's padding once, then the layer
        assertEquals(2, parallax.foldIn(0) { count, _ -> count + 1 })
    }
}
