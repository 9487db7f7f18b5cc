/*
 * Shows a small up-arrow icon centred in a full-width lazy-list item. Tapping it launches a
 * coroutine in the given scope that animates the given list back to its first item. The icon sits
 * 12dp below the item's top edge on a 32dp rounded, surface-colored tile with 4dp of inner
 * padding.
 */
package app.drinklist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.noRippleClickable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun LazyItemScope.ScrollToTopButtonItem(
    coroutineScope: CoroutineScope,
    listState: LazyListState
) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // Modifier order matters here. The first padding lies outside the background and leaves
        // clear space above the tile. The last padding insets the arrow within the tile.
        Icon(
            imageVector = Icons.Outlined.KeyboardArrowUp,
            contentDescription = null,
            modifier = Modifier
                .noRippleClickable { coroutineScope.launch { ScrollToTopEffect(listState) } }
                .padding(top = 12.dp)
                .size(32.dp)
                .background(
                    color = (MaterialTheme.colorScheme.surface),
                    shape = RoundedCornerShape(12.dp)
                )
                .padding(4.dp),
            tint = MaterialTheme.colorScheme.onBackground
        )
    }
}
