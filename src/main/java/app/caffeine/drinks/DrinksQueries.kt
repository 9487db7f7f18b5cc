package app.caffeine.drinks

/** The drink queries under the name the log view model uses. */
typealias DrinksQueries = app.caffeine.database.DrinkQueries
