/*
 * Composes an empty 20 dp box as a fixed-size gap, using the same skip check and trace bracketing
 * as the edit icon content.
 */
package app.ui.logs

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private object SpacerBoxContent {
    @Composable operator fun invoke(composer: Composer = currentComposer, keyChanged: Int = 0) {
        // With the default keyChanged of 0 this never skips; a caller that passes 0b10 while the
        // composer is skipping keeps the previous box.
        if ((keyChanged and 0b11) == 0b10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    780911165,
                    keyChanged,
                    -1,
                    "com.talvarex.dev.caffeinme.ui.bottomsheet.logs.ComposableSingletons\$AddCaffeineLogBottomSheetKt.lambda-2.<anonymous> (AddCaffeineLogBottomSheet.kt:462)"
                )
            }
            Box(
                modifier = Modifier
                    .size(20.dp)
            )
            // The end marker is guarded by the same check as the start, so the two pair up while
            // tracing is on.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
