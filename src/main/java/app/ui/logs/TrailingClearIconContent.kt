/*
 * Fills the animated trailing slot: a clickable close icon when isFilled is true, or otherwise an
 * empty box of the same 36 dp size.
 */
package app.ui.logs

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.drinklist.CreateDrinkAction

internal class TrailingClearIconContent(
    private val onClear: (String) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        isFilled: Boolean,
    ) {
        if (isFilled) {
            // Size followed by padding leaves an 18 dp area (36 − 2 × 9) for the glyph, and
            // because clickable comes after padding, taps register only inside that inner area.
            // Keying remember on onClear rebuilds the click action only when the callback changes.
            Icon(
                imageVector = Icons.Outlined.Close,
                contentDescription = null,
                modifier = Modifier
                    .size(36.dp)
                    .padding(9.dp)
                    .clickable(
                        onClick = remember(onClear) { CreateDrinkAction(onClear, 1) }
                    ),
                tint = MaterialTheme.colorScheme.onSurface

            )
        } else {
            // Reserve space so the content doesn't move while hidden
            Box(Modifier.size(36.dp))
        }
    }
}
