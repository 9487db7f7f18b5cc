package app.ui.checkbox

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A button label as AnimatedVisibility content: the text in onPrimary, padded on both sides.
 */
fun StyledTextIconButtonContent(text: String): @Composable AnimatedVisibilityScope.() -> Unit = {
    Text(
        modifier = Modifier.padding(horizontal = 12.dp),
        text = text,
        color = MaterialTheme.colorScheme.onPrimary,
        fontSize = 15.sp,
        fontWeight = FontWeight.SemiBold
    )
}
