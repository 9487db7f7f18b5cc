/*
 * Builds the bottom navigation bar as a row-scoped composable lambda with one item per entry of
 * items. Each item uses two selection checks. One comes from the destination hierarchy and sets
 * the icon and the label weight. The other is a tab index taken from the controller's current
 * route, and it sets the item's selected state.
 */
package app.ui.checkbox

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavHostController
import app.navigation.NavItems
import app.navigation.NavRoute
import app.network.MultiActionFunction

/**
 * Items of the bottom navigation bar.
 */
internal fun BottomBarContent(
    items: List<NavItems>,
    currentDestination: NavDestination?,
    slotWidth: Dp,
    navController: NavHostController,
): @Composable RowScope.() -> Unit = {
    for ((index, item) in items.withIndex()) {
        // This is true when any destination in the hierarchy of currentDestination has this item's
        // route. A null currentDestination gives false through the == true comparison.
        val selected = currentDestination?.hierarchy?.any { it.route == item.route() } == true
        val labelWeight = if (selected) FontWeight.Bold else FontWeight.Normal
        // Leaves a gap between the second and third items.
        val itemPadding = Modifier.padding(
            start = if (index == 2) slotWidth / 2 else 0.dp,
            end = if (index == 1) slotWidth / 2 else 0.dp,
        )
        // Tab index of the current route; slotWidth settings belong to the settings tab.
        val route = navController.currentDestination?.route
        // The first matching prefix wins, and a null or unmatched route gives 0. The result is
        // compared with the item's list position, so the highlight depends on the order of items.
        // For example, a route starting with the INFO route yields 2, which marks only the third
        // item.
        val selectedIndex = when {
            route != null && route.lowercase().startsWith(NavItems.LOGS.route()) -> 1
            route != null && route.lowercase().startsWith(NavItems.INFO.route()) -> 2
            route != null && route.lowercase().startsWith(NavItems.SETTINGS.route()) -> 3
            // The backup settings route maps to the same index as the settings tab.
            route != null && route.lowercase().startsWith(NavRoute.BACKUP_SETTINGS.route()) -> 3
            else -> 0
        }
        // With a transparent indicator, the primary colour of the icon and text is the only sign
        // of selection.
        val colors = NavigationBarItemDefaults.colors(
            selectedIconColor = MaterialTheme.colorScheme.primary,
            selectedTextColor = MaterialTheme.colorScheme.primary,
            indicatorColor = Color.Transparent,
            unselectedIconColor = MaterialTheme.colorScheme.onSurface,
            unselectedTextColor = MaterialTheme.colorScheme.onSurface,
        )
        NavigationBarItem(
            selected = selectedIndex == index,
            onClick = remember(navController, item) {
                // The remember call keeps this handler across recompositions until navController
                // or item changes.
                MultiActionFunction(
                    17,
                    navController,
                    item,
                )
            },
            icon = { NavItemIcon(selected, item) },
            modifier = itemPadding,
            label = {
                Text(
                    text = stringResource(item.titleRes()),
                    fontSize = 12.sp,
                    fontWeight = labelWeight,
                    textAlign = TextAlign.Center,
                    lineHeight = 13.sp,
                )
            },
            colors = colors,
        )
    }
}
