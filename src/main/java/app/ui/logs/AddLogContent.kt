/*
 * Renders the add-log prompt as a callable composable, with the constructor flag fixed at creation
 * choosing between two layouts. The compact form is one dimmed line of text. The full form stacks
 * an icon above a wider, centred caption. Both texts come from string resources.
 */
package app.ui.logs

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.checkbox.styledText
import com.talvarex.dev.caffeinme.R

internal class AddLogContent(private val compact: Boolean) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        if (compact) {
            styledText(
                text = stringResource(R.string.add_screen_log),
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.75f),
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal
            )
            // Returning early keeps the compact call from also emitting the full column below.
            return
        }
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Padding is applied after the 22 dp size, so the icon draws inside a 14 dp area of
            // that box.
            Image(
                painter = painterResource(id = R.drawable.ic_log_add),
                contentDescription = null,
                modifier = Modifier
                    .size(22.dp)
                    .padding(4.dp)
            )
            // The caption spans 90 percent of the column width, so wrapped lines stay centred with
            // a margin.
            styledText(
                text = stringResource(R.string.add_screen_add_caffeine_log),
                modifier = Modifier.fillMaxWidth(0.9f),
                color = Color(4294883649L),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
        }
    }
}
