/*
 * Draws a tappable close icon and builds its click action from the held callback and text state.
 * The invoke extension on AnimatedVisibilityScope lets an instance serve as animated-visibility
 * content.
 */
package ui.info

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.drinklist.ClearTextAction

class CloseButtonContent(
    private val onClose: (Any?) -> Unit,
    private val textState: MutableState<Any?>
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        Icon(
            Icons.Outlined.Close,
            null,
            Modifier
                .size(36.dp)
                .padding(9.dp)
                .clickable(onClick = remember(onClose) { ClearTextAction(textState as MutableState<String>, onClose) }),
            MaterialTheme.colorScheme.onSurface
        )
    }
}
