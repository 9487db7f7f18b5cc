/*
 * Draws a circular checkbox followed by a text label, where the whole row is one toggle target
 * that reports the flipped value through onValueChange only while enabled. The checked flag drives
 * two animations: the circle fill colour, and a check icon that slides and expands in when checked
 * and fades out when unchecked. Callers own the checked state, since nothing here stores it.
 */
package app.ui.checkbox

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

@Composable
fun RoundedCornerCheckbox(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    label: String,
    labelColor: Color,
    labelSize: TextUnit,
    checked: Boolean,
    size: Dp = 22.dp,
    activeColor: Color = MaterialTheme.colorScheme.primary,
    checkColor: Color,
    onValueChange: (Boolean) -> Unit
) {
    // The fill moves to activeColor when checked and back to checkColor when unchecked, and
    // checkColor is also the icon tint, so the icon stands out against the activeColor fill.
    val color by animateColorAsState(
        targetValue = if (checked) activeColor else checkColor,
        label = "color-anim"
    )
    // Read during composition because the initialOffsetX lambda below runs outside the composable
    // scope and cannot read LocalDensity itself.
    val density = LocalDensity.current

    // The 48dp minimum height keeps the tap area tall even when size is small, and toggleable
    // makes the circle and the label a single target.
    Row(
        modifier = modifier
            .heightIn(min = 48.dp)
            .toggleable(
                value = checked,
                role = Role.Checkbox,
                // Changes are only forwarded while the checkbox is enabled
                onValueChange = { if (enabled) onValueChange(it) }
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The border always uses activeColor, so the circle stays visible when unchecked.
        Box(
            modifier = Modifier
                .size(size)
                .background(color, CircleShape)
                .border(1.5.dp, activeColor, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // Entry starts half the circle's width to the left, for example 22.dp at density 2
            // gives 44px, so the offset is -22px; both entry parts take 200ms.
            androidx.compose.animation.AnimatedVisibility(
                visible = checked,
                enter = slideInHorizontally(
                    animationSpec = tween(durationMillis = 200),
                    initialOffsetX = { with(density) { -size.roundToPx() / 2 } }
                ) + expandHorizontally(
                    animationSpec = tween(durationMillis = 200),
                    expandFrom = Alignment.Start
                ),
                exit = fadeOut()
            ) {
                // No description is given, since the label text in the toggleable row names the
                // control.
                Icon(
                    imageVector = CheckIcon,
                    contentDescription = null,
                    tint = checkColor
                )
            }
        }

        Text(
            text = label,
            modifier = Modifier.padding(start = 8.dp),
            color = labelColor,
            fontSize = labelSize,
            fontWeight = FontWeight.Medium
        )
    }
}
