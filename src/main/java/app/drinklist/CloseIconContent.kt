/*
 * Draws a close icon inside an animated-visibility scope that clears the shared text state when
 * tapped, using the callback built by ClearTextAction.
 */
package app.drinklist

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

@Composable
fun AnimatedVisibilityScope.CloseIconContent(
    textState: MutableState<String>,
    onTextCleared: (String) -> Unit
) {
    // The clickable modifier comes after the 9dp padding, so only the inner 18dp of the 36dp box
    // takes taps. The callback is remembered by onTextCleared alone, so a different textState
    // object on its own does not rebuild it.
    Icon(
        imageVector = Icons.Outlined.Close,
        contentDescription = null,
        modifier = Modifier
            .size(36.dp)
            .padding(9.dp)
            .clickable(onClick = remember(onTextCleared) { ClearTextAction(textState, onTextCleared) }),
        tint = MaterialTheme.colorScheme.onSurface
    )
}
