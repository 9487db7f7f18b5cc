/*
 * Draws a fixed button label from a string resource at 16 sp medium weight, dimmed relative to the
 * normal background text color.
 */
package app.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Suppress("ClassName", "FunctionName", "UndocumentedPublicClass")
internal class MutedButtonTextLambda {
    /** Half-transparent label inside a text button. */
    @Composable
    fun invoke(rowScope: RowScope) {
        // copy keeps the onBackground color and changes only its alpha to 0.5, so the label stays
        // half-transparent whichever color scheme is active.
        Text(
            text = stringResource(2131755061),
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.5f),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
        )
    }

    @Suppress("UndocumentedPublicFunction")
    companion object {
        val instance = MutedButtonTextLambda()
    }

}
