/*
 * Provides two rounded, filled Material 3 buttons. StyledTextButton wraps TextButton, fills it
 * with the given color and draws its label in the theme's onPrimary, and its outlined flag changes
 * the label layout and also disables the button. StyledTextIconButton builds its own Row with the
 * app's surface and noRippleClickable modifiers and checks enabled itself before calling onClick.
 * Its label animates in and out depending on whether the text is empty.
 */
package app.ui.checkbox

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.noRippleClickable
import app.ui.surface

/**
 * This value is both the minimum height and the corner radius of StyledTextButton, so at the 44dp
 * minimum height the ends are drawn as full semicircles.
 */
val minButtonHeight = 44.dp

@Composable
fun StyledTextButton(
    modifier: Modifier = Modifier,
    text: String,
    fontSize: TextUnit = 15.sp,
    color: Color = MaterialTheme.colorScheme.primary,
    enabled: Boolean = true,
    onClick: () -> Unit,
    outlined: Boolean = false
) {
    // enabled is forced to false when outlined is set, so an outlined button never calls onClick.
    // Only containerColor is replaced, so a disabled button shows the default disabled container
    // color instead of color.
    TextButton(
        onClick = onClick,
        modifier = modifier.defaultMinSize(minHeight = minButtonHeight),
        enabled = enabled && !outlined,
        shape = RoundedCornerShape(minButtonHeight),
        colors = ButtonDefaults.buttonColors().copy(containerColor = color),
            elevation = ButtonDefaults.elevatedButtonElevation(
                defaultElevation = 2.dp
            )
        ) {

        // The outlined label is centered by a Box that fills the content area and uses
        // full-strength onPrimary.
        if (outlined) {
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier.fillMaxSize()
            ) {
                Text(
                    text = text,
                    fontSize = fontSize,
                    color = MaterialTheme.colorScheme.onPrimary
                )
            }
        } else {
            // The default label stretches across the width and centers its text, drawn in
            // onPrimary at 0.9 alpha.
            Text(
                text = text,
                fontSize = fontSize,
                color = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.9f),
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

@Composable
fun StyledTextIconButton(
    modifier: Modifier,
    text: String,
    iconRes: Int,
    iconSize: Dp,
    enabled: Boolean = true,
    height: Dp,
    onClick: () -> Unit
) {
    // The target is fixed at 2dp, so the elevation stays at 2dp and never animates.
    val buttonElevation: Dp by animateDpAsState(
        targetValue = 2.dp, label = "anim-elevation",
    )

    // The target changes when the theme's primary color changes, so the background fades to the
    // new color instead of jumping.
    val buttonColor: Color by animateColorAsState(
        targetValue = MaterialTheme.colorScheme.primary, label = "anim-color",
    )

    // The 16dp horizontal padding comes after surface, so the icon and label are inset from the
    // 24dp rounded ends.
    Row(
        modifier = modifier
            .height(height)
            .surface(shape = RoundedCornerShape(24.dp), color = buttonColor, elevation = buttonElevation)
            .padding(horizontal = 16.dp)
            // Clicks are only forwarded while the button is enabled
            .noRippleClickable(remember(enabled, onClick) { { if (enabled) onClick() } }),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(iconSize),
            tint = MaterialTheme.colorScheme.onPrimary
        )
        
        val isVisible = text.isNotEmpty()
        // Inside a Row this calls RowScope.AnimatedVisibility. Empty text collapses the label with
        // a fade and leaves an icon-only button, and non-empty text expands it again.
        AnimatedVisibility(isVisible) {
            Text(
                text = text,
                color = MaterialTheme.colorScheme.onPrimary
            )
        }
    }

}
