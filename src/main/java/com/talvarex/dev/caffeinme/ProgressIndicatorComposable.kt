/*
 * Draws a 14dp circular progress spinner with a 1dp stroke in the theme's onSecondary color, as
 * content of an AnimatedVisibility block.
 */
package com.talvarex.dev.caffeinme

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ProgressIndicatorComposable {
    @Composable
    fun AnimatedVisibilityScope.Instance() {
        // No progress value is passed, so the indicator spins indeterminately.
        CircularProgressIndicator(
            modifier = Modifier.size(14.dp),
            color = MaterialTheme.colorScheme.onSecondary,
            strokeWidth = 1.dp
        )
    }
}
