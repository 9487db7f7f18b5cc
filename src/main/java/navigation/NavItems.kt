/*
 * Declares the navigation destinations: NavItems holds the four bottom-bar tabs with route, title,
 * icon and an explicit bar position, and NavRoute holds the screens outside the bar. Titles are
 * private and read through titleRes(), and route() returns the same string as route. all() lists
 * entries in declaration order, which here matches order.
 */
package navigation

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.talvarex.dev.caffeinme.R

/** The bottom bar's destinations: route, title, tab icon and place in the bar. */
enum class NavItems(val route: String, @StringRes private val title: Int, @DrawableRes val icon: Int, val order: Int) {
    HOME("home", R.string.nav_home, R.drawable.ic_home, 0),
    LOGS("logs", R.string.nav_logs, R.drawable.ic_chart_filled, 1),
    INFO("info", R.string.nav_info, R.drawable.ic_info, 2),
    SETTINGS("settings", R.string.nav_settings, R.drawable.ic_settings_item, 3);

    fun route() = route
    fun titleRes() = title

    companion object {
        fun all() = entries
    }
}

/** The destinations the bottom bar does not show. */
enum class NavRoute(val route: String, @StringRes private val title: Int) {
    BACKUP_SETTINGS("backup_settings", R.string.backup_and_sync);

    fun route() = route
    fun titleRes() = title

    companion object {
        fun all() = entries
    }
}
