/*
 * Chooses by the integer kind how the untyped content is cast and used. A kind and content pair
 * that do not match fails with a ClassCastException when invoked.
 */
package app.bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.graphicsLayer

/**
 * Content lambdas selected by [kind]: sheet content, date picker, parallax modifier and logs sticky header.
 */
class SheetContentLambda(
    private val kind: Int,
    private val content: Any
) {
    @OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(p1: Any?): Any? = when (kind) {
        0 -> (content as @Composable () -> Unit).invoke()
        1 -> {
            val state = content as androidx.compose.material3.DatePickerState
            androidx.compose.material3.DatePicker(
                state = state,
                colors = app.theme.datePickerColors()
            )
        }
        2 -> {
            // p1 is read only for kind 2 and must then be a Modifier; the other branches ignore
            // it.
            val modifier = p1 as androidx.compose.ui.Modifier
            // The two negations cancel, so the offset is the non-negative scroll value times 0.25;
            // for example, a scroll of 400 gives translationY 100f.
            val offset = -((content as androidx.compose.foundation.ScrollState).value.coerceAtLeast(0)) * -0.25f
            modifier.graphicsLayer { translationY = offset }
        }
        else -> ui.logs.DateStickyHeader(content as ui.logs.StickyHeader)
    }
}
