/*
 * Each press reads the current value from the view model's state, steps it, clamps it to its
 * bounds and writes it to the DataStore inside viewModelScope. The write therefore outlives the
 * click handler and is cancelled with the view model.
 */
package app.settings

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlin.math.roundToLong

/**
 * A stepper button: codes 0 and 1 lower and raise the sleep threshold, 2 and 3 the daily caffeine
 * limit, 4 and 5 the half-life, each by one step within its bounds. The new value is stored; the
 * screen shows it once the settings flow emits it.
 */
class AdjustAction(private val viewModel: SettingsViewModel, private val code: Int) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch {
            when (code) {
                0, 1 -> {
                    // Example: 500 raised gives 510, clamped to 500; 10 lowered gives 0, clamped
                    // to 10.
                    val threshold = step(viewModel.sleepThreshold.value, code == 1, SLEEP_THRESHOLD_STEP, SLEEP_THRESHOLD_RANGE)
                    viewModel.dataStore.edit(SetSleepThresholdLambda(threshold, null))
                }
                // The limit write runs inline in this coroutine, through
                // PersistCaffeineLimitCoroutine, with this scope passed in.
                2, 3 -> PersistCaffeineLimitCoroutine(
                    viewModel,
                    step(viewModel.caffeineLimit.value, code == 3, DAILY_LIMIT_STEP, DAILY_LIMIT_RANGE),
                    null
                ).invoke(this)
                else -> {
                    // Any code other than 0 to 3 and 5 lowers the half-life. Rounding to tenths
                    // keeps the value on a 0.1 grid. Example: 9.5 up gives 10.0, and 10.0 up gives
                    // 10.5, which is clamped to 10.0.
                    val halfLife = (viewModel.caffeineHalfLife.value + if (code == 5) HALF_LIFE_STEP else -HALF_LIFE_STEP)
                        .times(10).roundToLong().div(10.0)
                        .coerceIn(HALF_LIFE_RANGE)
                    viewModel.dataStore.edit(SetCaffeineHalfLifeLambda(halfLife, null))
                }
            }
        }
    }

    private fun step(value: Int, up: Boolean, step: Int, range: IntRange) =
        (if (up) value + step else value - step).coerceIn(range)

    companion object {
        const val SLEEP_THRESHOLD_STEP = 10
        val SLEEP_THRESHOLD_RANGE = 10..500
        const val DAILY_LIMIT_STEP = 10
        val DAILY_LIMIT_RANGE = 10..1000
        const val HALF_LIFE_STEP = 0.5
        val HALF_LIFE_RANGE = 1.0..10.0
    }
}
