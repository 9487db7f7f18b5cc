package app.preferences

/** The volume-unit settings under the name the serving-size seeder uses. */
typealias UserPreferences = app.network.DataStoreProvider
