package app.ui.logs

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A composable for displaying a small label in the charts bottom sheet.
 */
object ChartLabelText {

    /**
     * Renders the label text corresponding to the specified [range].
     *
     * @param range The [TimeRange] defining the label text resource.
     */
    @Composable
    operator fun invoke(range: TimeRange) {
        // The text comes only from range.labelResId, so every TimeRange must carry a valid
        // string resource; onSurface at 75% alpha follows theme changes.
        Text(
            text = stringResource(range.labelResId),
            modifier = Modifier.padding(start = 6.dp),
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.75f),
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
