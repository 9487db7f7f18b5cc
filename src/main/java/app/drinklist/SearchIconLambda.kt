/*
 * Draws the outlined search icon with no content description, tinted with the theme's onSurface
 * color so it follows the current color scheme.
 */
package app.drinklist

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

class SearchIconLambda private constructor() {
    @Composable
    operator fun invoke() {
        Icon(imageVector = Icons.Outlined.Search, contentDescription = null, tint = MaterialTheme.colorScheme.onSurface)
    }

    companion object {
        @JvmField
        val INSTANCE = SearchIconLambda()
    }
}
