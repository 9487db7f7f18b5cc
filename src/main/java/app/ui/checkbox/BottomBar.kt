/*
 * Draws a bottom navigation bar with a round add-drink button over its centre, plus an animated
 * tab icon. BottomBar sorts the navigation items and tracks the current destination from the
 * controller's back stack. It passes both, with a computed slot width, to BottomBarContent inside
 * a Material NavigationBar. The circle button shares the same Box and reports taps only through
 * onAddDrinkClick.
 */
package app.ui.checkbox

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.talvarex.dev.caffeinme.R
import app.ui.navigation.navItems
import app.ui.surface
import app.home.ScreenHorizontalPadding

@Composable
fun BottomBar(
    navHostController: NavHostController,
    onAddDrinkClick: () -> Unit
) {
    // Ascending by order; sortedBy is stable, so items sharing an order keep the sequence navItems
    // returned.
    val items = navItems().sortedBy { it.order }
    // Delegating to the back-stack State recomposes this bar on every navigation change; the
    // destination stays null while no entry exists.
    val navBackStackEntry by navHostController.currentBackStackEntryAsState()
    val currentDestination = navBackStackEntry?.destination
    // Five equal slots across the screen width minus the horizontal padding on both sides
    val width = (LocalConfiguration.current.screenWidthDp.dp - ScreenHorizontalPadding * 2) / 5f

    // The Box is taller than the bar: the bar is pinned to the bottom and the circle to the top,
    // so the circle can extend above the bar's edge.
    Box(Modifier.height(106.dp), Alignment.TopStart) {
        NavigationBar(
            Modifier
                .padding(horizontal = ScreenHorizontalPadding, vertical = 6.dp)
                .surface(
                    RoundedCornerShape(14.dp),
                    MaterialTheme.colorScheme.surface,
                    elevation = 6.dp
                )
                .align(Alignment.BottomCenter),
            containerColor = MaterialTheme.colorScheme.surface,
            contentColor = MaterialTheme.colorScheme.background,
            tonalElevation = 0.dp
        ) {
            // The returned lambda is invoked with the NavigationBar's RowScope (this) as its
            // receiver.
            BottomBarContent(items, currentDestination, width, navHostController)(this)
        }
        // Declared after the bar so it draws on top; it is 4dp smaller than one slot, e.g. a 360dp
        // screen with 16dp side padding gives a 65.6dp slot and a 61.6dp circle.
        Column(
            Modifier
                .size(width - 4.dp)
                .surface(
                    CircleShape,
                    MaterialTheme.colorScheme.surface,
                    elevation = 4.dp
                )
                .align(Alignment.TopCenter)
                .clickable { onAddDrinkClick() },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painterResource(R.drawable.clink_24px),
                null,
                Modifier.size(16.dp),
                tint = MaterialTheme.colorScheme.secondary
            )
            Text(
                stringResource(R.string.cheers),
                Modifier.padding(top = 2.dp),
                MaterialTheme.colorScheme.secondary,
                fontSize = 11.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                lineHeight = 12.sp
            )
        }
    }
}

@Composable
fun TabBarIconView(isSelected: Boolean, @DrawableRes iconRes: Int, title: String) {
    // Selected tabs animate to full size and opacity; unselected ones settle at 95% scale and 90%
    // opacity.
    val scale = animateFloatAsState(if (isSelected) 1f else 0.95f, label = "scale")
    val alpha = animateFloatAsState(if (isSelected) 1f else 0.9f, label = "alpha")

    Box(
        modifier = Modifier.size(24.dp),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = title,
            modifier = Modifier
                .graphicsLayer {
                    // Reading the animated values inside graphicsLayer defers the reads to the
                    // layer phase, so animation frames update the layer without recomposing.
                    scaleX = scale.value
                    scaleY = scale.value
                    // The explicit receiver is needed because the local alpha shadows the scope's
                    // alpha property.
                    this.alpha = alpha.value
                }
                .size(24.dp)
        )
    }
}
