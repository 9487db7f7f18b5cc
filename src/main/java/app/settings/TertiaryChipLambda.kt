/*
 * Draws a string resource as a pill-shaped chip: a tertiary-colored rounded background with inner
 * padding, and the text in the matching onTertiary color at 14 sp medium weight.
 */
package app.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.checkbox.styledText

@Suppress("TooManyFunctions", "ClassName", "FunctionName", "UndocumentedPublicClass")
internal class TertiaryChipLambda {
    /** Label drawn as a rounded chip in the tertiary colors. */
    @Composable
    fun invoke() {
        val text = stringResource(2131755296)
        // The background is applied before the padding so the color fills the padded area;
        // swapping them would leave the padding outside the chip. A 40 dp radius on every corner
        // gives the rounded ends.
        val modifier = Modifier.Companion
            .background(MaterialTheme.colorScheme.tertiary, RoundedCornerShape(40.dp))
            .padding(horizontal = 14.dp, vertical = 8.dp)
        styledText(
            text = text,
            modifier = modifier,
            color = MaterialTheme.colorScheme.onTertiary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
        )
    }

    @Suppress("UndocumentedPublicFunction")
    companion object {
        val instance = TertiaryChipLambda()
    }

}
