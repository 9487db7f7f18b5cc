/*
 * Supplies a check icon as AnimatedVisibility content: the public factory returns a lambda that
 * calls the private scoped composable, which aligns the icon to the centre start of the Box whose
 * scope is passed in.
 */
package app.settings

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
private fun AnimatedVisibilityScope.CheckIconVisibility(
    boxScope: BoxScope
) {
    // with(boxScope) is needed because align is a BoxScope member, while this function runs in
    // AnimatedVisibilityScope.
    Icon(
        imageVector = Icons.Default.Check,
        contentDescription = null,
        modifier = with(boxScope) { Modifier.align(Alignment.CenterStart) },
        tint = MaterialTheme.colorScheme.onSecondary
    )
}

/** The check icon as the content of an AnimatedVisibility inside the given Box. */
fun CheckIconVisibility(boxScope: BoxScope): @Composable AnimatedVisibilityScope.() -> Unit = {
    this.CheckIconVisibility(boxScope)
}
