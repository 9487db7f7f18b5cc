/*
 * These aliases add no types; they point at navigation's enums.
 */
package ui.navigation

/** The main screen's destinations, under this package's name for them. */
typealias NavItems = navigation.NavItems
typealias NavRoute = navigation.NavRoute
