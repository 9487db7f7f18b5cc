/*
 * Draws the same drawable as SettingsIconLambda, with the same 18 dp size and onSurface tint,
 * through its own shared instance.
 */
package app.settings

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Suppress("ClassName", "FunctionName", "UndocumentedPublicClass")
internal class SettingsIconLambdaAlt {
    /** Shows the settings row icon. */
    @Composable
    fun invoke() {
        // size fixes width and height to 18 dp whatever the drawable's own dimensions; the null
        // description keeps screen readers from announcing it.
        val modifier = Modifier.Companion.size(18.dp)
        Icon(
            painterResource(2131165286),
            contentDescription = null, // decorative
            modifier = modifier,
            tint = MaterialTheme.colorScheme.onSurface,
        )
    }

    @Suppress("UndocumentedPublicFunction")
    companion object {
        val instance = SettingsIconLambdaAlt()
    }

}
