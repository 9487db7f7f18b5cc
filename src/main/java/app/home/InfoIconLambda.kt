package app.home

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * Composable lambda that shows the outlined info icon, tinted with the
 * surface content color at 75% alpha.
 */
private object InfoIconLambda : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // A null content description leaves the icon unlabelled for accessibility; copy changes
        // only alpha, keeping the theme color.
        Icon(Icons.Outlined.Info, null, tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.75f))
    }
}

private val infoIcon: @Composable () -> Unit = { InfoIconLambda() }

/** The info button's icon. */
val HomeButtonContents.iconContent: @Composable () -> Unit get() = infoIcon
