/*
 * Fades a clear control in while the text has non-whitespace content and out once it is blank. The
 * first variant uses the local close icon, and the second wraps CloseButtonContent.
 */
package app.drinklist

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import ui.info.CloseButtonContent

@Composable
fun ColumnScope.FadeVisibilityContent(
    textState: MutableState<String>,
    onTextCleared: (String) -> Unit
) {
    AnimatedVisibility(
        visible = textState.value.isNotBlank(),
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        CloseIconContent(textState, onTextCleared)
    }
}

@Composable
fun ColumnScope.InfoFadeVisibilityContent(
    textState: MutableState<String>,
    onTextCleared: (String) -> Unit
) {
    AnimatedVisibility(
        visible = textState.value.isNotBlank(),
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        // The state is cast to MutableState<Any?>, and each cleared value is cast back to String
        // before it reaches onTextCleared.
        with(CloseButtonContent({ onTextCleared(it as String) }, textState as MutableState<Any?>)) { invoke() }
    }
}
