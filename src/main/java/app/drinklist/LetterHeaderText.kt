/*
 * Draws one character as a bold, start-aligned header across the full width, with 6dp of space
 * above it. It uses the shared styledText helper and the theme's onBackground color.
 */
package app.drinklist

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.checkbox.styledText

@Composable
fun LetterHeaderText(letter: Char) {
    // Black is the heaviest standard font weight.
    styledText(
        text = letter.toString(),
        modifier = Modifier
            .padding(top = 6.dp)
            .fillMaxWidth(),
        color = MaterialTheme.colorScheme.onBackground,
        fontSize = 17.sp,
        fontWeight = FontWeight.Black,

        textAlign = TextAlign.Start
    )
}
