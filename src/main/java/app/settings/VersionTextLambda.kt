/*
 * Draws the app version as a literal string at 13 sp medium weight in the onSurface color.
 */
package app.settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Suppress("ClassName", "FunctionName", "UndocumentedPublicClass")
internal class VersionTextLambda {
    /** Shows the app version label. */
    @Composable
    fun invoke() {
        // The text is fixed in code, not read from the installed package, so it shows the same
        // value whatever build runs it.
        Text(
            text = "0.2.20 (90)",
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
        )
    }

    @Suppress("UndocumentedPublicFunction")
    companion object {
        val instance = VersionTextLambda()
    }

}
