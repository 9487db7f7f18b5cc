/*
 * Supplies the chart theme through a composition local: a theme found in the composition is
 * returned as is, and only a null value makes getChartTheme build one. The built theme uses fixed
 * primary and tertiary background colors. Its remaining colors come from the light or dark palette
 * picked by the system dark-theme setting.
 */
package app.chart

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import colors.ChartColors

/**
 * Resolves the chart theme from the composition, falling back to system-based defaults.
 */
public object ChartThemeProvider {
    /**
     * When nothing is provided, reading the local yields ChartThemeDefaults(); getChartTheme
     * builds its own theme only where the current value is null.
     */
    public val LocalChartTheme: ProvidableCompositionLocal<ChartTheme?> =
        staticCompositionLocalOf { ChartThemeDefaults() }

    /**
     * The provided [ChartTheme], or one built from the system light/dark default colors.
     */
    @Composable
    public fun getChartTheme(): ChartTheme {
        val f2Theme = LocalChartTheme.current
        if (f2Theme != null) {
            return f2Theme
        }

        val defaultColors = if (isSystemInDarkTheme()) ChartColors.Dark else ChartColors.Light

        // Keyed on the palette, so the theme is rebuilt only when the system switches between
        // light and dark.
        return remember(defaultColors) {
            ChartTheme(
                background = CacheImportContinuation(
                    primary = Color(0xFF02C898),
                    secondary = Color(defaultColors.backgroundSecondary),
                    tertiary = Color(0xFFEA284B),
                ),
                graph = defaultColors.graph.map { Color(it) },
                axis = Color(defaultColors.axis),
                axisLabel = Color(defaultColors.axisLabel),
            )
        }
    }
}
