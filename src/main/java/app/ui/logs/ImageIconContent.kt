/*
 * Draws a 16 dp edit icon inside a restartable group that skips when the composer allows it, and
 * brackets the drawing with trace markers while a trace is recording.
 */
package app.ui.logs

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.talvarex.dev.caffeinme.R

private object ImageIconContent {
    @Composable operator fun invoke(composer: Composer = currentComposer, keyChanged: Int = 0) {
        // Skips only when the low two bits are 0b10 and the composer is skipping; the default of 0
        // therefore always draws, and so does any value with bit 0 set, such as 0b11.
        if ((keyChanged and 0b11) == 0b10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    896618940,
                    keyChanged,
                    -1,
                    "com.talvarex.dev.caffeinme.ui.bottomsheet.logs.ComposableSingletons\$AddCaffeineLogBottomSheetKt.lambda-1.<anonymous> (AddCaffeineLogBottomSheet.kt:454)"
                )
            }
            // ContentScale.Inside only scales the drawable down to fit 16 dp, never up, and the
            // null description keeps accessibility services from announcing the icon.
            Image(
                painter = painterResource(id = R.drawable.ic_edit),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                contentScale = ContentScale.Inside,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
