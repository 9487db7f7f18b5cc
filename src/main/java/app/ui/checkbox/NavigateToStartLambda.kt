package app.ui.checkbox

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import app.navigation.NavRoute

/**
 * Navigation options used when switching between bottom bar tabs.
 */
class NavigateToStartLambda(
    private val navController: NavHostController,
) : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        // Leave the backup settings screen before switching tabs.
        navController.currentDestination?.let { cur ->
            if (cur.route == NavRoute.BACKUP_SETTINGS.route()) {
                // This pop runs at once, before the builder's options apply to the new navigation.
                navController.popBackStack()
            }
        }
        // Pop up to the start destination, saving its state, and restore
        // the state of the target destination.
        builder.popUpTo(navController.graph.findStartDestination().id) {
            saveState = true
        }
        // Reselecting the current tab reuses its entry instead of stacking a copy.
        builder.launchSingleTop = true
        builder.restoreState = true
    }
}
