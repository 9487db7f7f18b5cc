/*
 * Draws the background revealed behind a swiped drink row: a rounded tertiary panel with a delete
 * icon at the end edge. Color and icon size both depend on dismissState.targetValue, so they
 * change together once the swipe crosses the dismiss threshold, and they animate rather than jump.
 */
package app.drinklist

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DismissState
import androidx.compose.material.DismissValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.unit.dp
import app.home.cornerRadius

@OptIn(ExperimentalMaterialApi::class)
class SwipeDismissBackground(
    private val dismissState: DismissState,
) {

    @Composable
    operator fun invoke(rowScope: RowScope) {
        // targetValue stays Default until releasing would dismiss the row; until then the panel is
        // tertiary at 25 percent alpha, and after that it is full tertiary.
        val color by animateColorAsState(
            targetValue = if (dismissState.targetValue == DismissValue.Default) {
                MaterialTheme.colorScheme.tertiary.copy(alpha = 0.25f)
            } else {
                MaterialTheme.colorScheme.tertiary
            }, label = ""
        )
        // The icon sits at the end edge whatever the swipe direction.
        val alignment = Alignment.CenterEnd
        val icon = Icons.Default.Delete

        // The icon grows from 0.75 to full size as the swipe commits; a 24 dp icon, for example,
        // goes from 18 dp to 24 dp.
        val scale by animateFloatAsState(
            targetValue = if (dismissState.targetValue == DismissValue.Default) 0.75f else 1f,
            label = ""
        )

        // The corners use the shared cornerRadius from app.home, and 20 dp of horizontal padding
        // keeps the icon off the edge.
        Box(
            Modifier
                .fillMaxSize()
                .background(color, RoundedCornerShape(cornerRadius))
                .padding(horizontal = 20.dp),
            contentAlignment = alignment
        ) {
            Icon(
                icon,
                contentDescription = "Delete Icon",
                modifier = Modifier.scale(scale),
                tint = MaterialTheme.colorScheme.onTertiary
            )
        }
    }
}
