/*
 * Draws one fixed label for a text button: the string comes from a string resource looked up by
 * id, shown at 16 sp bold in the theme's secondary color.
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
internal class BoldButtonTextLambda {
    /** Bold label inside a text button. */
    @Composable
    fun invoke(rowScope: RowScope) {
        Text(
            text = stringResource(2131755064),
            color = MaterialTheme.colorScheme.secondary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
    }

    @Suppress("UndocumentedPublicFunction")
    companion object {
        /**
         * One shared instance, so callers reuse the same object instead of building a new one each
         * time.
         */
        val instance = BoldButtonTextLambda()
    }

}
