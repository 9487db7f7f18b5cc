/*
 * Draws a padded two-tone plus icon that calls the stored onClick when it is tapped, with no
 * ripple shown.
 */
package app.ui.logs

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.twotone.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composable
import app.ui.noRippleClickable
import kotlin.jvm.internal.Lambda

class ServingSizeAddIconLambda(private val onClick: () -> Unit) : Lambda<Unit>(2) {
    /**
     * p0 and p1 are never read. The tint follows the theme's onSurface colour, so it changes along
     * with the colour scheme.
     */
    @Composable operator fun invoke(
        p0: Composer?,
        p1: Int
    ) {
        Icon(
            imageVector = Icons.TwoTone.Add, contentDescription = null,
            modifier = Modifier.padding(horizontal = 8.dp).noRippleClickable { onClick() },
            tint = MaterialTheme.colorScheme.onSurface
        )
    }
}
