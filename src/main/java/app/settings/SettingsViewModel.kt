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

    val setSettingUseCase: AppDataRepository

    val unit: MutableStateFlow<LogInfoRow>

    val mode: MutableStateFlow<AppTheme>

    val sizeLimit: MutableStateFlow<Int>

    val ratio: MutableStateFlow<Double>

    val limit: MutableStateFlow<Int>

    @JvmField
    val enabled: MutableStateFlow<Boolean>

    val lastUpdated: MutableStateFlow<LocalDateTime>

    val text: MutableStateFlow<String>

    init {
        this.context = context
        this.setSettingUseCase = useCase
        // These defaults give the UI values to draw before the launched SettingsLoader has run.
        this.unit = MutableStateFlow(LogInfoRow.Millimeters)
        this.mode = MutableStateFlow(AppTheme.Auto)
        this.sizeLimit = MutableStateFlow(400)
        this.ratio = MutableStateFlow(5.7)
        this.limit = MutableStateFlow(100)
        this.enabled = MutableStateFlow(true)
        // The timestamp starts at construction time, taken from the device clock and time zone.
        this.lastUpdated = MutableStateFlow(LocalDateTime.now())
        this.text = MutableStateFlow("")
        // Launched from init, so loading runs once per view model on the IO dispatcher and is
        // cancelled with viewModelScope when the model is cleared.
        viewModelScope.launch(Dispatchers.IO, block = SettingsLoader(this, null))
    }

    /** The daily caffeine limit, as the home tab reads it. */
    val caffeineLimit: MutableStateFlow<Int> get() = sizeLimit

    /** The "send usage data" switch: flips the stored consent whatever position is passed. */
    fun toggleSendUsageData(checked: Boolean) {
        viewModelScope.launch(block = ToggleFlagCoroutine(this, null))
    }
}
