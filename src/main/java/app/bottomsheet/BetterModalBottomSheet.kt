/*
 * Shows a Material 3 modal bottom sheet whose state is created here, expanded by a one-time
 * coroutine after an optional delay, and composed only while that state is visible. Every other
 * argument is passed straight through to ModalBottomSheet. The caller's modifier is extended with
 * inset padding, full width and wrapped height.
 */
package app.bottomsheet

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.contentColorFor
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.delay

/**
 * Modal bottom sheet that is expanded after [sheetDelayMillis] and is only shown while its state is visible.
 *
 * @param sheetGesturesEnabled When `true`, skip the partially expanded state.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BetterModalBottomSheet(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    sheetGesturesEnabled: Boolean = true,
    shape: Shape = BottomSheetDefaults.ExpandedShape,
    containerColor: Color = MaterialTheme.colorScheme.surface,
    contentColor: Color = contentColorFor(containerColor),
    tonalElevation: Dp = BottomSheetDefaults.Elevation,
    scrimColor: Color = BottomSheetDefaults.ScrimColor,
    dragHandle: @Composable (() -> Unit)? = { BottomSheetDefaults.DragHandle(color = MaterialTheme.colorScheme.primary) },
    windowInsets: WindowInsets = WindowInsets.displayCutout,
    /** Delay before expanding the sheet */
    sheetDelayMillis: Long = 0L,
    content: @Composable () -> Unit,
) {
    // When sheetGesturesEnabled is true the state has no half-height stop, so the sheet moves only
    // between hidden and fully expanded.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = sheetGesturesEnabled
    )

    // Keyed on Unit, this runs once when the composable enters composition and is not restarted if
    // sheetDelayMillis later changes; leaving composition cancels it mid-delay or mid-expand.
    LaunchedEffect(Unit) {
        // With the default of 0L this returns without waiting, so expansion starts at once.
        delay(sheetDelayMillis)
        // expand suspends until the expand animation finishes or the coroutine is cancelled.
        sheetState.expand()
    }

    // The sheet is composed only while the state reports visible; when it is not, nothing is
    // emitted.
    if (sheetState.isVisible) {
        // onDismiss is handed over as onDismissRequest, so the caller decides what happens on
        // dismissal. Inset padding comes before fillMaxWidth, so the full width is measured inside
        // the area left after the cutout padding.
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            sheetState = sheetState,
            shape = shape,
            containerColor = containerColor,
            contentColor = contentColor,
            scrimColor = scrimColor,
            tonalElevation = tonalElevation,
            dragHandle = dragHandle,
            modifier = modifier
                .windowInsetsPadding(windowInsets)
                .fillMaxWidth()
                .wrapContentHeight(),
            content = {
                content()
            }
        )
    }
}
