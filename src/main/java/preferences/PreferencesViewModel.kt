package preferences

/** The configuration activities' name for the widgets' view model. */
typealias PreferencesViewModel = widgets.WidgetViewModel
