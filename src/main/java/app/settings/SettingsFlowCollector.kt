/*
 * Reads each DataStore snapshot, fills in defaults for missing keys, and pushes the values into
 * the view model's flows. The bed time also goes out as display text in the device's hour and
 * am/pm style. The use case runs last.
 */
package app.settings

import kotlinx.coroutines.CoroutineScope
import androidx.datastore.preferences.core.Preferences
import app.time.TimeFormats
import app.caffeine.CaffeineCalc
import logcat.logcat
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Applies one DataStore snapshot: each preference, or its default when unset, is emitted to its
 * view-model flow, then the use case runs.
 */
class SettingsFlowCollector(private val scope: CoroutineScope, private val viewModel: SettingsViewModel) : suspend (Preferences) -> Unit {
    override suspend fun invoke(preferences: Preferences) {
        // The default symbol goes through findBySymbol just like a stored symbol.
        val volumeUnit = preferences[PreferenceKeys.volumeUnit] ?: VolumeUnit.Millimeters.symbol()
        scope.logcat { "Units: $volumeUnit" }
        viewModel.unit.emit(VolumeUnit.findBySymbol(volumeUnit))

        // valueOf needs the stored string to match an AppTheme constant name exactly, so the
        // default "Auto" must be one too.
        val appTheme = preferences[PreferenceKeys.appTheme] ?: "Auto"
        scope.logcat { "Theme: $appTheme" }
        viewModel.theme.emit(AppTheme.valueOf(appTheme))

        // The defaults are a 400 intake limit, a 5.7 half-life and a 100 sleep threshold.
        val dailyCaffeineIntake = preferences[PreferenceKeys.dailyCaffeineIntake] ?: 400
        scope.logcat { "Caffeine: $dailyCaffeineIntake" }
        viewModel.caffeineLimit.emit(dailyCaffeineIntake)

        val caffeineHalfLife = preferences[PreferenceKeys.caffeineHalfLife] ?: 5.7
        viewModel.caffeineHalfLife.emit(caffeineHalfLife)

        val caffeineSleepThreshold = preferences[PreferenceKeys.caffeineSleepThreshold] ?: 100
        viewModel.sleepThreshold.emit(caffeineSleepThreshold)

        val sendUsageData = preferences[PreferenceKeys.sendUsageData] ?: true
        viewModel.sendUsageData.emit(sendUsageData)

        // Bed time is stored as epoch millis. When it is unset, the current time is used, read in
        // the system zone.
        val dateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(
            preferences[PreferenceKeys.bedTime] ?: CaffeineCalc.nowMillis()
        ), ZoneId.systemDefault())
        // The pattern is the context's hour pattern, then ":mm", then its am/pm pattern, so both
        // can change with the device's clock settings.
        val formatter = DateTimeFormatter.ofPattern("${TimeFormats.hourPattern(viewModel.context)}:mm${TimeFormats.amPmPattern(viewModel.context)}")
        val text = dateTime.format(formatter)
        viewModel.bedTime.emit(dateTime)
        viewModel.bedTimeText.emit(text)

        // Runs only after every value from this snapshot has been emitted.
        viewModel.settingsUseCase.invoke()
    }
}
