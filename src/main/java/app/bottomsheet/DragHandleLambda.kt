package app.bottomsheet

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/** Drag handle tinted with the primary color. */
@OptIn(ExperimentalMaterial3Api::class)
val DragHandleLambda: @Composable () -> Unit = {
    BottomSheetDefaults.DragHandle(color = MaterialTheme.colorScheme.primary)
}
