/*
 * Holds every BetterModalBottomSheet argument, captured at construction, and replays them
 * unchanged when the instance is invoked from a composable. Unlike the function, the constructor
 * has no defaults, so callers must supply values such as contentColor and dragHandle themselves. A
 * null dragHandle is forwarded as null.
 */
package app.bottomsheet

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.runtime.Composable

/**
 * @param sheetGesturesEnabled When `true`, skip the partially expanded state.
 */
class BetterModalBottomSheetCall(
    private val onDismissRequest: () -> Unit,
    private val modifier: Modifier,
    private val sheetGesturesEnabled: Boolean,
    private val shape: Shape,
    private val containerColor: Color,
    private val contentColor: Color,
    private val tonalElevation: Dp,
    private val scrimColor: Color,
    private val dragHandle: (@Composable () -> Unit)?,
    private val windowInsets: WindowInsets,
    /** Delay before expanding the sheet */
    private val sheetDelayMillis: Long,
    private val content: @Composable () -> Unit
) {
    /**
     * As an operator, an instance can be called like a function, for example call(), inside
     * composable code.
     */
    @Composable
    operator fun invoke() {
        // Each invocation passes the same stored values. Because the callee's expand effect is
        // keyed on Unit, the delay is applied once per entry into composition, not per
        // recomposition.
        BetterModalBottomSheet(
            onDismiss = onDismissRequest,
            modifier = modifier,
            sheetGesturesEnabled = sheetGesturesEnabled,
            shape = shape,
            containerColor = containerColor,
            contentColor = contentColor,
            tonalElevation = tonalElevation,
            scrimColor = scrimColor,
            dragHandle = dragHandle,
            windowInsets = windowInsets,
            sheetDelayMillis = sheetDelayMillis,
            content = content
        )
    }
}
