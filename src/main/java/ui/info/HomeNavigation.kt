/*
 * Navigates to the home route when invoked, using options chosen by mode: 0 pops up to home
 * inclusively, 1 applies NavTransitions, and any other value applies PopUpOptions.
 */
package ui.info

import androidx.navigation.NavHostController
import app.settings.NavTransitions
import ui.logs.PopUpOptions
import ui.navigation.NavItems

class HomeNavigation(private val navController: NavHostController, private val mode: Int) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> navController.navigate(NavItems.HOME.route, NavOptionsAction.navigateHomeClearStack)
            1 -> navController.navigate(NavItems.HOME.route, NavTransitions)
            else -> navController.navigate(NavItems.HOME.route, PopUpOptions)
        }
    }
}
