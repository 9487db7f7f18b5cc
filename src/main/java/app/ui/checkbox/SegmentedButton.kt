/*
 * Draws a pill-shaped row of text segments, one per option, with the selected one filled in the
 * secondary colour. A local selection state decides which segment is highlighted. It is keyed to
 * the caller's selectedIndex. A tap writes that state first and then reports the option text and
 * index to onClick. Each segment's background and text colours animate over one second toward the
 * colours for its role, and thin dividers separate neighbours.
 */
package app.ui.checkbox

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.noRippleClickable
import app.ui.surface

/**
 * A selectedIndex outside 0 until options.size highlights no segment. An empty options list gives
 * an empty bordered row.
 */
@Composable
fun SegmentedButton(
    modifier: Modifier = Modifier,
    selectedIndex: Int,
    options: List<String>,
    onClick: (String, Int) -> Unit,
    fontSize: TextUnit = 15.sp,
    fontWeight: FontWeight = FontWeight.Bold,
    cornerRadius: Dp = 100.dp
) {
    // The corner radius is always 100.dp, whatever value is passed in.
    val cornerRadius = 100.dp
    // Seeded from selectedIndex, and again whenever the caller's value changes. A tap then moves the
    // highlight without waiting for the caller.
    var selectedIndexState = remember(selectedIndex) { mutableIntStateOf(selectedIndex) }

    // The IntrinsicSize.Min height lets the dividers stretch to the tallest segment. The clip
    // keeps segment backgrounds inside the rounded outline.
    Row(
        modifier = modifier
            .height(IntrinsicSize.Min)
            .surface(
                shape = RoundedCornerShape(cornerRadius),
                color = MaterialTheme.colorScheme.surface,
                border = BorderStroke(
                    0.75.dp, MaterialTheme.colorScheme.secondary
                ),
                elevation = 0.dp
            )
            .clip(RoundedCornerShape(cornerRadius)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The colour animations are remembered by their position in this loop, so reordering
        // options moves animation state between segments.
        options.forEachIndexed { itemIndex, item ->
            val backgroundColor = animateColorAsState(
                if (itemIndex == selectedIndexState.intValue) {
                    MaterialTheme.colorScheme.secondary
                } else {
                    MaterialTheme.colorScheme.surface
                },
                animationSpec = tween(
                    durationMillis = 1000, // Duration in milliseconds
                    easing = FastOutSlowInEasing
                ),
                label = ""
            )
            // The same index test picks onSecondary text on the secondary fill and onSurface text
            // on the surface fill.
            val textColor = animateColorAsState(
                if (itemIndex == selectedIndexState.intValue) {
                    MaterialTheme.colorScheme.onSecondary
                } else {
                    MaterialTheme.colorScheme.onSurface
                },
                animationSpec = tween(
                    durationMillis = 1000, // Duration in milliseconds
                    easing = FastOutSlowInEasing
                ),
                label = ""
            )
            // With weight(1f, false), segments may share spare width but need not fill it. For
            // example, with three options, indices 0 and 2 get 16.dp on their outer side and 12.dp
            // inside, while index 1 gets 12.dp on both sides.
            Text(
                text = item,
                modifier = Modifier
                    .noRippleClickable {
                        // Setting the local state before onClick moves the highlight even if the
                        // caller keeps passing the old selectedIndex. The state resets only when
                        // that value changes.
                        selectedIndexState.intValue = itemIndex
                        onClick(item, itemIndex)
                    }
                    .weight(1f, false)
                    .widthIn(min = 44.dp)
                    .background(backgroundColor.value)
                    .padding(
                        start = if (itemIndex == 0) 16.dp else 12.dp,
                        top = 6.dp,
                        end = if (itemIndex == options.size - 1) 16.dp else 12.dp,
                        bottom = 6.dp
                    ),
                color = textColor.value,
                fontSize = fontSize,
                fontWeight = fontWeight,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
            )

            // With three options, dividers follow indices 0 and 1 only, so none touches the outer
            // border.
            if (itemIndex < options.size - 1) {
                VerticalDivider(
                    color = MaterialTheme.colorScheme.secondary
                )
            }
        }
    }
}
