package app.ui.checkbox

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/**
 * A button label: the centred text, with a progress indicator at its end while [visible].
 */
fun StyledTextButtonContent(
    text: String,
    fontSize: TextUnit,
    visible: Boolean,
): @Composable RowScope.() -> Unit = {
    Box(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth(), Alignment.TopStart
    ) {
        // The 18.dp side padding keeps centred text clear of the 14.dp indicator at the end.
        Text(
            modifier = Modifier
                .padding(horizontal = 18.dp)
                .align(Alignment.Center),
            text = text,
            fontSize = fontSize,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center
        )

        // Pinned to the end and shown only while visible is true.
        androidx.compose.animation.AnimatedVisibility(
            modifier = Modifier
                .size(14.dp)
                .align(Alignment.CenterEnd),
            visible = visible,
            content = ButtonProgressIndicator
        )
    }
}
