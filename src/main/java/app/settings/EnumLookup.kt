package app.settings

/**
 * Names must match exactly, case included. An empty string also yields Auto.
 */
object EnumLookup {
        // Falls back to Auto when no entry has the given name
        fun fromName(name: String): AppTheme {
            return AppTheme.entries.firstOrNull { it.name == name } ?: AppTheme.Auto
        }
    }
