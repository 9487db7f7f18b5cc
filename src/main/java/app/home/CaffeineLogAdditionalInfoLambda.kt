/*
 * Shows a log's additional-info text as a bordered, tappable box, as content of the function type
 * taking an AnimatedVisibilityScope, which goes unread. Nothing is drawn when the log has no such
 * text. A tap runs a StateSetterAction over the expanded state that the caller shares with this
 * box.
 */
package app.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.noRippleClickable
import app.ui.surface
import app.ui.checkbox.styledText
import app.ui.logs.StateSetterAction
import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog

class CaffeineLogAdditionalInfoLambda(
    private val log: CaffeineLog,
    private val expanded: MutableState<Boolean>,
) : @Composable (AnimatedVisibilityScope) -> Unit {

    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // Copied into a local so that the null check smart-casts it to a non-null value for
        // styledText.
        val additionalInfo = log.additionalInfo
        if (additionalInfo != null) {
            // With no remember keys, the action stays bound to the first expanded object passed
            // in.
            val onClick = remember { StateSetterAction(expanded, 10) }
            // The clickable comes before the top padding, so taps in that 6dp gap count too. The
            // bordered surface follows, with 6dp of inner padding.
            styledText(
                text = additionalInfo,
                modifier = Modifier
                    .noRippleClickable(onClick)
                    .padding(top = 6.dp)
                    .fillMaxWidth()
                    .surface(
                        shape = RoundedCornerShape(6.dp),
                        color = MaterialTheme.colorScheme.surface,
                        border = BorderStroke(
                            0.75.dp,
                            MaterialTheme.colorScheme.primary
                        )
                    )
                    .padding(6.dp),
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 12.sp,
                fontWeight = FontWeight.W300,
            )
        }
    }

}
