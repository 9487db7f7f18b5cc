package app.locale

/** The time-pattern parts under the name the log form uses. */
typealias LocaleFormats = app.time.TimeFormats
