package app.caffeine.sync

/** EditPreferences' name for the lambda that stores the time of the last review request. */
typealias AboutEvent = LastIntakeTimeSetter
