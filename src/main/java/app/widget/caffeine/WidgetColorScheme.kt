package app.widget.caffeine

/** The intake widget's name for the widgets' colours. */
typealias WidgetColorScheme = theme.WidgetTheme
