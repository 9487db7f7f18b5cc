/*
 * Holds the settings screen's state as one MutableStateFlow per setting, seeded with defaults, and
 * starts a background load as soon as it is built. Coroutines in this package read these flows and
 * write the preferences data store.
 */
package app.settings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.AppDataRepository
import android.app.Application
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.time.LocalDateTime

@Suppress("UnusedPrivateProperty")
class SettingsViewModel(
    context: Application,
    val dataStore: DataStore<Preferences>,
    useCase: AppDataRepository,
) : ViewModel() {
    val context: Application

    val settingsUseCase: AppDataRepository

    val unit: MutableStateFlow<VolumeUnit>

    val theme: MutableStateFlow<AppTheme>

    /** The daily caffeine limit. */
    val caffeineLimit: MutableStateFlow<Int>

    val caffeineHalfLife: MutableStateFlow<Double>

    val sleepThreshold: MutableStateFlow<Int>

    @JvmField
    val sendUsageData: MutableStateFlow<Boolean>

    val bedTime: MutableStateFlow<LocalDateTime>

    val bedTimeText: MutableStateFlow<String>

    init {
        this.context = context
        this.settingsUseCase = useCase
        this.unit = MutableStateFlow(VolumeUnit.Millimeters)
        this.theme = MutableStateFlow(AppTheme.Auto)
        this.caffeineLimit = MutableStateFlow(400)
        this.caffeineHalfLife = MutableStateFlow(5.7)
        this.sleepThreshold = MutableStateFlow(100)
        this.sendUsageData = MutableStateFlow(true)
        this.bedTime = MutableStateFlow(LocalDateTime.now())
        this.bedTimeText = MutableStateFlow("")
        // Launched only after every property is assigned, so SettingsLoader never sees an
        // uninitialized field; it runs on the IO dispatcher and is cancelled with viewModelScope
        // when the view model is cleared.
        viewModelScope.launch(Dispatchers.IO, block = SettingsLoader(this, null))
    }

    /** The "send usage data" switch: flips the stored consent whatever position is passed. */
    fun toggleSendUsageData(checked: Boolean) {
        // Runs on viewModelScope's main dispatcher; if sendUsageData is true, it becomes false and
        // that value is then written.
        viewModelScope.launch(block = ToggleFlagCoroutine(this, null))
    }
}
