/*
 * Holds the state of the caffeine log editing sheet: the log being edited, the typed size and
 * intake, and the flows the UI observes. loadCaffeineLog must run before anything reads
 * caffeineLog, because that lateinit field is unset until then. Size edits turn the text into a
 * whole number, converting ounce input, and recompute intake from a held rate per unit. Saving is
 * delegated to CaffeineIntakeUpdater, which reads size and intakePerUnit and reports back through
 * eventFlow. Four loaders started at creation fill the remaining flows.
 */
package app.ui.logs

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.storage.CaffeineLogQueries
import app.caffeine.database.DrinkQueries
import app.caffeine.sync.UiState
import app.settings.VolumeUnit
import app.util.GeneralUtils
import app.network.DataStoreProvider
import com.talvarex.dev.caffeinme.domain.drink.Drink
import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog
import com.talvarex.dev.caffeinme.domain.logs.ServingSize
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.math.RoundingMode

class CaffeineLogViewModel(
    val caffeineLogsRepository: CaffeineLogQueries,
    val drinksRepository: DrinkQueries,
    val dataStore: DataStore<Preferences>
) : ViewModel() {

    /**
     * Working copy of the log. Edits replace it with copies, and publishCaffeineLog pushes the
     * current copy to caffeineLogState.
     */
    lateinit var caffeineLog: CaffeineLog
    private val caffeineLogFlow = MutableStateFlow(CaffeineLog.EMPTY)
    val caffeineLogState = caffeineLogFlow.asStateFlow()

    internal val smallServingFlow = MutableStateFlow(false)
    val smallServingState = smallServingFlow.asStateFlow()

    internal val eventFlow = MutableStateFlow<UiState?>(null)
    val eventState = eventFlow.asStateFlow()

    internal val loadingFlow = MutableStateFlow(false)
    val loadingState = loadingFlow.asStateFlow()

    internal val servingSizesFlow = MutableStateFlow(emptyList<ServingSize>())
    val servingSizesState = servingSizesFlow.asStateFlow()

    /**
     * Size as a whole number after unit conversion; CaffeineIntakeUpdater stores it as the log's
     * size.
     */
    var size = 0

    /**
     * Caffeine per unit of size. onSizeChanged and the save derive intake as this rate times size.
     */
    internal var intakePerUnit: BigDecimal = BigDecimal.ZERO

    var sizeText = mutableStateOf("0.0")
        private set

    var caffeineIntake = mutableIntStateOf(0)
        private set

    // The names the log sheet's host reads.
    val logsRepository get() = caffeineLogsRepository
    val servingSizes = servingSizesState
    val isServingSizeTooSmall = smallServingState
    val servingSize: State<String> get() = sizeText

    /**
     * Each loader runs in viewModelScope from the moment the view model is created; only
     * PreferencesLoader runs on Dispatchers.IO.
     */
    init {
        viewModelScope.launch {
            LoadingResetLoader(viewModel = this@CaffeineLogViewModel).invoke()
        }
        viewModelScope.launch(Dispatchers.IO) {
            PreferencesLoader(viewModel = this@CaffeineLogViewModel).invoke()
        }
        viewModelScope.launch {
            EventLoader(viewModel = this@CaffeineLogViewModel).invoke()
        }
        viewModelScope.launch {
            ServingSizesLoader(viewModel = this@CaffeineLogViewModel).invoke()
        }
    }

    fun publishCaffeineLog() {
        caffeineLogFlow.value = caffeineLog
    }

    fun loadCaffeineLog(caffeineLog: CaffeineLog) {
        this.caffeineLog = caffeineLog
        sizeText.value =
            GeneralUtils
                .formatSize(caffeineLog.size, 1)
        caffeineIntake.intValue = caffeineLog.caffeineIntake
        size = caffeineLog.size
        // The rate is intake over size, with size floored at 1 so a zero size cannot divide by
        // zero: intake 100 at size 250 gives 0.4. Building from the Double's string keeps the
        // BigDecimal at that short value rather than the exact binary expansion.
        intakePerUnit =
            BigDecimal(
                (caffeineLog.caffeineIntake /
                        caffeineLog.size.toDouble().coerceAtLeast(
                            1.0
                        )).toString()
            )
        publishCaffeineLog()
    }

    fun onSizeChanged(size: String) {
        sizeText.value = size
        // Non-numeric text gives 0. Ounce input is divided by OUNCES_TO_MILLIMETERS to 2 decimals
        // rounded up, and toInt then drops the fraction.
        this.size = size.toBigDecimalOrNull()?.let { number ->
            when (GeneralUtils.getUnits()) {
                VolumeUnit.Millimeters -> number
                VolumeUnit.Ounces -> number.divide(
                    GeneralUtils.OUNCES_TO_MILLIMETERS,
                    2,
                    RoundingMode.UP
                )
            }
                .toInt()
        } ?: 0
        // The warning is raised at MIN_SERVING_SIZE itself, while the rate below is frozen only
        // for sizes strictly under it.
        smallServingFlow.value = this.size <= CaffeineLog.MIN_SERVING_SIZE
        // Below 10 the intake per unit is kept as it is
        var newIntakePerUnit = if (this.size < CaffeineLog.MIN_SERVING_SIZE) {
            intakePerUnit
        } else if (caffeineIntake.intValue == 0) {
            // With no intake the candidate is zero, and the check below leaves the held rate
            // unchanged. A rate is computed from the current intake only when none is held yet.
            BigDecimal.ZERO
        } else if (intakePerUnit == BigDecimal.ZERO) {
            (BigDecimal(
                (caffeineIntake.intValue /
                        this.size.toDouble().coerceAtLeast(
                            1.0
                        )).toString()
            ))
        } else {
            // Otherwise the held rate is kept, so intake scales with the new size.
            intakePerUnit
        }
        if (newIntakePerUnit != BigDecimal.ZERO) {
            intakePerUnit = newIntakePerUnit
        }
        // The product is truncated: a rate of 0.4 at size 300 gives 120.
        caffeineIntake.intValue =
            (
                    intakePerUnit.multiply(
                        BigDecimal.valueOf(this.size.toLong())
                    )
                    ).toInt()
        publishCaffeineLog()
    }

    /** Lowers the size warning and raises the loading flag, which closes the sheet. */
    fun dismissSheet() {
        smallServingFlow.value = false
        loadingFlow.value = true
    }

    /**
     * The result is not returned; it arrives on eventState once CaffeineIntakeUpdater emits.
     */
    fun saveCaffeineLog(updateDrink: Boolean) {
        viewModelScope.launch { CaffeineIntakeUpdater(this@CaffeineLogViewModel, updateDrink)() }
    }

    fun updateServingSize(size: String) = onSizeChanged(size)

    suspend fun updateServingSize(servingSize: ServingSize) = ServingSizeInserter(this, servingSize)

    fun deleteServingSize(servingSize: ServingSize) {
        viewModelScope.launch(Dispatchers.IO) { ServingSizeDeleter(this@CaffeineLogViewModel, servingSize)() }
    }

    /**
     * The step is added to the displayed text, so it applies in the unit the user sees, before
     * onSizeChanged converts it.
     */
    fun incrementServingSize() = stepServingSize(DataStoreProvider.sizeStep())

    fun decrementServingSize() = stepServingSize(-DataStoreProvider.sizeStep())

    /** Empty or non-numeric text counts as 0; the result is never below 0. */
    private fun stepServingSize(step: Double) {
        val size = sizeText.value.toDoubleOrNull() ?: 0.0
        // stripTrailingZeros with toPlainString turns 250.0 into "250" rather than "250.0" or
        // "2.5E+2".
        onSizeChanged(BigDecimal.valueOf((size + step).coerceAtLeast(0.0)).stripTrailingZeros().toPlainString())
    }

    /** The typed intake also sets the rate per unit, which the save multiplies by the size. */
    fun updateCaffeineIntake(intake: String) {
        caffeineIntake.intValue = intake.toIntOrNull() ?: 0
        // Uses the current converted size, floored at 1: intake 90 at size 300 gives a rate of
        // 0.3.
        intakePerUnit = BigDecimal((caffeineIntake.intValue / size.toDouble().coerceAtLeast(1.0)).toString())
    }

    fun updateDrinkName(name: String) {
        caffeineLog = caffeineLog.copy(drink = caffeineLog.drink.copy(name = name))
        publishCaffeineLog()
    }

    fun updateAdditionalInfo(additionalInfo: String) {
        caffeineLog = caffeineLog.copy(additionalInfo = additionalInfo)
        publishCaffeineLog()
    }

    fun updateTimestamp(timestamp: Long) {
        caffeineLog = caffeineLog.copy(timestamp = timestamp)
        publishCaffeineLog()
    }
}
