/*
 * Shows the long-press-to-select hint in 14 sp medium text, using onSurface at 75 percent alpha so
 * it reads as secondary.
 */
package app.drinklist

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.ui.checkbox.styledText
import com.talvarex.dev.caffeinme.R

class SelectionHintTextLambda private constructor() {
    @Composable
    operator fun invoke() {
        styledText(
            stringResource(R.string.long_press_to_select),
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.75f),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
    }

    companion object {
        /**
         * A single shared instance; the private constructor allows no other.
         */
        @JvmField
        val INSTANCE = SelectionHintTextLambda()
    }
}
