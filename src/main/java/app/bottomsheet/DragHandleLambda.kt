package app.bottomsheet

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/** Drag handle tinted with the primary color. */
val DragHandleLambda: @Composable () -> Unit = {
    BottomSheetDefaults.DragHandle(color = MaterialTheme.colorScheme.primary)
}
