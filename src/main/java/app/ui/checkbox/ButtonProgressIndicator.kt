/*
 * Supplies a small circular spinner drawn in the theme's onPrimary colour.
 */
package app.ui.checkbox

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Typed with an AnimatedVisibilityScope receiver so it can be passed directly as
 * AnimatedVisibility content.
 */
val ButtonProgressIndicator: @Composable AnimatedVisibilityScope.() -> Unit = {
    CircularProgressIndicator(
        Modifier.size(14.dp),
        MaterialTheme.colorScheme.onPrimary,
        strokeWidth = 2.dp
    )
}
