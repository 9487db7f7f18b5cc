/*
 * All widgets share one ColorProviders instance, Glance's dynamic Material 3 providers.
 */
package theme

import androidx.glance.color.ColorProviders
import androidx.glance.color.DynamicThemeColorProviders

/** The widgets' colours: Glance's Material 3 palette, from the wallpaper where Android offers it. */
object WidgetTheme {
    val colors: ColorProviders = DynamicThemeColorProviders
}
