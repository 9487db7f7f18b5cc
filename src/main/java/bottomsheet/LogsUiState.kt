package bottomsheet

/** The sheets host's name for the logs time range. */
typealias LogsUiState = app.ui.logs.TimeRange
