/*
 * Draws the outlined search icon, tinted with onSurface, as a reusable no-argument composable
 * exposed through one shared INSTANCE.
 */
package ui.info

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

private class SearchIconLambda : @Composable() () -> Unit {

    @Composable
    override operator fun invoke() {
        // A null contentDescription makes accessibility services treat this icon as decorative.
        Icon(
            imageVector = Icons.Outlined.Search, contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurface
        )
    }

    companion object {
        val INSTANCE: SearchIconLambda = SearchIconLambda()
    }
}
