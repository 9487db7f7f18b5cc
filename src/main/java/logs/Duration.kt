package logs

/** The main screen's name for the logs time range. */
typealias Duration = app.ui.logs.TimeRange
