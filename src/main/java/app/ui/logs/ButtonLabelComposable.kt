/*
 * Supplies a stateless label for a button row: the view-details string in semi-bold 15 sp text,
 * with 8 dp of horizontal padding.
 */
package app.ui.logs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talvarex.dev.caffeinme.R

internal object ButtonLabelComposable : @Composable (RowScope) -> Unit {
    /**
     * The row scope parameter only matches the slot type, and no row-specific modifier is applied.
     */
    @Composable
    override operator fun invoke(scope: RowScope) {
        Text(
            text = stringResource(R.string.view_details),
            modifier = Modifier.padding(horizontal = 8.dp),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}
