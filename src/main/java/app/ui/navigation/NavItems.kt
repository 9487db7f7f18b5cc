package app.ui.navigation

import navigation.NavItems

/** The bottom bar's tabs. */
fun navItems(): List<NavItems> = NavItems.all()
