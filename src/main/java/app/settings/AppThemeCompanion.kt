/*
 * Looks up an AppTheme by its stored name through EnumLookup.
 */
package app.settings

/** AppTheme's companion: the theme a stored name stands for. */
class AppThemeCompanion {
    fun fromName(name: String): AppTheme = EnumLookup.fromName(name)
}
