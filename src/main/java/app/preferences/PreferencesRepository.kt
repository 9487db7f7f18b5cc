package app.preferences

typealias PreferencesRepository = app.auth.AuthRepository
