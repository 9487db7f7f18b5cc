/*
 * Builds the app's Material 3 theme and two picker color helpers. CaffeInMeTheme reads the stored
 * theme choice from the settings DataStore, picks one of the fixed color schemes below or a
 * dynamic one, and wraps content in MaterialTheme with the shared typography. datePickerColors and
 * timePickerColors read MaterialTheme.colorScheme, so they only reflect these schemes when called
 * inside CaffeInMeTheme.
 */
package app.theme

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.DatePickerColors
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TimePickerColors
import androidx.compose.material3.TimePickerDefaults
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import app.settings.AppTheme
import app.settings.EnumLookup
import app.settings.PreferenceKeys
import app.settings.settingsDataStore
import kotlinx.coroutines.flow.map

/**
 * Used for AppTheme.Dark, and for Auto when the device or caller is dark and dynamic color is not
 * in effect; roles not set here keep darkColorScheme's defaults.
 */
private val darkScheme = darkColorScheme(
    primary = Color(0xFFC99B67),
    onPrimary = Color.White,
    secondary = Color(0xFF57A6A1),
    onSecondary = Color.White,
    tertiary = Color(0xFFFF8080),
    onTertiary = Color.White,
    primaryContainer = Color(0xFFB17457),
    onPrimaryContainer = Color(0xFF1C1C1C),
    background = Color(0xFF040404),
    onBackground = Color(0xFFEDEDED),
    surface = Color(0xFF313131),
    onSurface = Color(0xFFEEEEEE),
    error = Color(0xFFB8001F),
    errorContainer = Color(0xFFD95F59),
    onError = Color.White,
)

private val darkScheme_blackMode = darkColorScheme(
    primary = Color(0xFF8B4513),
    onPrimary = Color(0xFFF5F5F5),
    primaryContainer = Color(0xFFB17457),
    onPrimaryContainer = Color(0xFF1C1C1C),
    secondary = Color(0xFF87431D),
    onSecondary = Color(0xFFF5F5F5),
    tertiary = Color(0xFFFF8080),
    onTertiary = Color.White,
    background = Color(0xFF080808),
    onBackground = Color(0xFFF5F5F5),
    surface = Color(0xFF2A2A2A),
    onSurface = Color(0xFFF5F5F5),
    error = Color(0xFFD32F2F),
    onError = Color(0xFFF5F5F5),
    errorContainer = Color(0xFFD95F59),
    outline = Color(0xFFC0C0C0),
)

/**
 * Used for AppTheme.Light, and for Auto when neither darkTheme nor the system reports dark mode;
 * roles not set here keep lightColorScheme's defaults.
 */
private val lightScheme = lightColorScheme(
    primary = Color(0xFFD8AE7E),
    onPrimary = Color.White,
    secondary = Color(0xFF007F73),
    onSecondary = Color.White,
    tertiary = Color(0xFFFF8080),
    onTertiary = Color.White,
    background = Color(0xFFE5E1DA),
    onBackground = Color(0xFF1C1B1F),
    surface = Color(0xFFFFFFFF),
    onSurface = Color(0xFF596E79),
    error = Color(0xFFBA1A1A),
    onError = Color.White,
    errorContainer = Color(0xFFFF8A8A),
)

@Composable
fun CaffeInMeTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    // Dynamic color is available on Android 12+
    dynamicColor: Boolean = false,
    content: @Composable () -> Unit,
) {

    val context = LocalContext.current
    // A missing preference falls back to the Auto name before lookup, and collectAsState starts at
    // Auto, so the first frames use the Auto branch until the DataStore emits. A later change to
    // the stored value recomposes with the new scheme.
    val appTheme by context.settingsDataStore.data.map { preferences ->
        EnumLookup.fromName(preferences[PreferenceKeys.appTheme] ?: AppTheme.Auto.name)
    }.collectAsState(initial = AppTheme.Auto)
    // Light and Dark ignore both darkTheme and dynamicColor; only Auto consults them.
    val colorScheme = when (appTheme) {
        AppTheme.Light -> {
            lightScheme
        }
        AppTheme.Dark -> {
            darkScheme
        }
        AppTheme.Auto -> {
            when {
                // Dynamic color needs dynamicColor set and API 31 or higher; since dynamicColor
                // defaults to false, callers relying on defaults never reach this branch.
                dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                    if (darkTheme) {
                        dynamicDarkColorScheme(context)
                    } else {
                        dynamicLightColorScheme(context)
                    }
                }
                darkTheme -> darkScheme
                // With darkTheme passed as false while the system is in dark mode, this branch
                // still selects darkScheme, so in Auto the result is dark if either source reports
                // dark.
                isSystemInDarkTheme() -> darkScheme
                else -> lightScheme
            }
        }
    }
    // The typography value comes from TypographyKt in the same package.
    MaterialTheme(
        colorScheme = colorScheme,
        typography = typography,
        content = content,
    )
}

/**
 * Selected days use secondary/onSecondary, today is marked with primary, and disabled days use
 * onBackground at 0.5 alpha, since the first argument of Color.copy is alpha.
 */
@ExperimentalMaterial3Api
@Composable
fun datePickerColors(): DatePickerColors {
    return DatePickerDefaults.colors(
        containerColor = MaterialTheme.colorScheme.background,
        todayContentColor = MaterialTheme.colorScheme.primary,
        todayDateBorderColor = MaterialTheme.colorScheme.primary,
        dayContentColor = MaterialTheme.colorScheme.onBackground,
        selectedDayContentColor = MaterialTheme.colorScheme.onSecondary,
        selectedDayContainerColor = MaterialTheme.colorScheme.secondary,
        weekdayContentColor = MaterialTheme.colorScheme.onBackground,
        disabledDayContentColor = MaterialTheme.colorScheme.onBackground.copy(0.5f),
        disabledSelectedDayContentColor = MaterialTheme.colorScheme.onBackground.copy(0.5f),
    )
}

/**
 * Selected time and period segments use primary/onPrimary, unselected ones surface/onSurface, and
 * the dial selector uses secondary, so the picker follows whichever scheme CaffeInMeTheme chose.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun timePickerColors(): TimePickerColors =
    TimePickerDefaults.colors(
        clockDialColor = MaterialTheme.colorScheme.surface,
        selectorColor = MaterialTheme.colorScheme.secondary,
        containerColor = MaterialTheme.colorScheme.background,
        clockDialUnselectedContentColor = MaterialTheme.colorScheme.onSurface,
        clockDialSelectedContentColor = MaterialTheme.colorScheme.onSecondary,
        timeSelectorUnselectedContainerColor = MaterialTheme.colorScheme.surface,
        timeSelectorUnselectedContentColor = MaterialTheme.colorScheme.onSurface,
        timeSelectorSelectedContainerColor = MaterialTheme.colorScheme.primary,
        timeSelectorSelectedContentColor = MaterialTheme.colorScheme.onPrimary,
        periodSelectorSelectedContainerColor = MaterialTheme.colorScheme.primary,
        periodSelectorUnselectedContainerColor = MaterialTheme.colorScheme.surface,
        periodSelectorBorderColor = MaterialTheme.colorScheme.primary,
        periodSelectorSelectedContentColor = MaterialTheme.colorScheme.onPrimary,
        periodSelectorUnselectedContentColor = MaterialTheme.colorScheme.onSurface
    )
