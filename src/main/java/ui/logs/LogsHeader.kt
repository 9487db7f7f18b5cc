/*
 * Draws one full-width row over the logs list: the range's title at the start and its milligram
 * total at the end. Both are bold 16 sp, with the title in onSurface and the total in the primary
 * colour. The three values are fixed when the header is constructed.
 */
package ui.logs

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.home.verticalPadding
import app.ui.checkbox.styledText
import app.ui.logs.TimeRange
import com.talvarex.dev.caffeinme.R

/** Above the logs list while a range is picked: the range's name and its total intake. */
class LogsHeader(
    private val contentPadding: PaddingValues,
    private val periodTotal: Int,
    private val filter: TimeRange,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = contentPadding.calculateTopPadding() + verticalPadding, bottom = verticalPadding),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            styledText(
                text = stringResource(filter.title),
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )
            styledText(
                text = "$periodTotal ${stringResource(R.string.milligram_short)}",
                color = MaterialTheme.colorScheme.primary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
