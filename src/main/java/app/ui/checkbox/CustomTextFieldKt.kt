/*
 * Builds a single-line field on BasicTextField, whose decoration box lays out one row: an optional
 * leading slot, a weighted centre that stacks a placeholder under the editable text, then an
 * optional suffix and trailing icon. The caller owns the text, because value is what gets shown
 * and every edit only goes out through onValueChange, so the field changes on screen only once the
 * caller passes the new value back in.
 */
package app.ui.checkbox

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Single-line text field with optional icons, a placeholder, a suffix and an error color. All styling comes
 * from textStyle; isError only swaps the text color.
 */
@Composable
internal fun CustomTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)?,
    innerHeight: Dp = 0.dp,
    placeholder: String? = null,
    textStyle: TextStyle,
    isError: Boolean = false,
    errorColor: Color = MaterialTheme.colorScheme.error,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    suffix: (() -> String)? = null
) {
    // For example, with isError true the typed text draws in errorColor, while the placeholder and
    // suffix still use textStyle.color.
    val currentTextColor = if (isError) errorColor else textStyle.color
    // fillMaxWidth is appended after the caller's modifier, so any width limit set earlier in that
    // chain still bounds the field.
    val baseFieldModifier = modifier.fillMaxWidth()

    // singleLine keeps Enter from inserting line breaks, and long text scrolls sideways instead of
    // wrapping.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = baseFieldModifier,
        textStyle = textStyle.copy(color = currentTextColor),
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        visualTransformation = visualTransformation,
        cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
        decorationBox = { innerTextField ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A leading icon takes priority. With no leading icon but a trailing one, a spacer
                // of innerHeight stands in its place. With neither, nothing is drawn.
                when {
                    leadingIcon != null -> leadingIcon()
                    // The spacer is square, innerHeight on each side, so at the default 0.dp it
                    // takes no room.
                    trailingIcon != null -> Box(Modifier.size(innerHeight))
                }

                // weight(1f) gives this box only the width left after the icons and suffix are
                // measured, so a long suffix narrows the text area.
                Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                    // A placeholder of only spaces, such as "  ", counts as blank and is not
                    // shown; otherwise it appears centred at half the alpha of textStyle's color.
                    if (value.isEmpty() && !placeholder.isNullOrBlank()) {
                        Text(
                            text = placeholder,
                            style = textStyle.copy(
                                color = textStyle.color.copy(alpha = 0.5f),
                                textAlign = TextAlign.Center
                            ),
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.Center)
                        )
                    }
                    // Drawn after the placeholder, this box lies on top of it, and both are
                    // centred in the same area.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.Center),
                        contentAlignment = Alignment.Center
                    ) {
                        // Compose expects innerTextField to be called exactly once inside the
                        // decoration box, since it is the editable text itself.
                        innerTextField()
                    }
                }
                // The unit after the value, in the value's style.
                suffix?.let { Text(text = it(), style = textStyle) }
                // The trailing icon comes last, at the row's end after the suffix.
                trailingIcon?.invoke()
            }
        }
    )
}
