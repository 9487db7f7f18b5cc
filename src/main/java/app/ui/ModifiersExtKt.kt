/*
 * Compose modifier helpers: a click handler without ripple, a shaped surface with shadow, optional
 * border, background and clip, and a scroll-into-view shortcut.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * composed gives each element its own remembered interaction source, and the null indication draws
 * no press feedback.
 */
fun Modifier.noRippleClickable(onClick: () -> Unit) = composed {
    then(
        Modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = onClick
        )
    )
}

/**
 * Order matters: the shadow is drawn unclipped so it shows outside the shape, and clip comes last
 * so only later content is clipped to it.
 */
@Composable
fun Modifier.surface(
    shape: RoundedCornerShape,
    color: Color = MaterialTheme.colorScheme.surface,
    border: BorderStroke? = null,
    elevation: Dp = 1.dp
) = this
    .shadow(elevation = elevation, shape = shape, clip = false)
    .then(if (border != null) Modifier.border(border, shape) else Modifier)
    .background(color = color, shape = shape)
    .clip(shape)

/** Scrolls [scrollState] to bring this element into view when it gains focus. */
@Composable
fun Modifier.scrollWith(scrollState: ScrollState) = BringIntoViewModifier(scrollState, 0)(this)
