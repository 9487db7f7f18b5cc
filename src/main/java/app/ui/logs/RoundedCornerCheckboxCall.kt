package app.ui.logs

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import app.ui.checkbox.RoundedCornerCheckbox

/** The kit's checkbox under the parameter names the log form passes. */
@Composable
fun roundedCornerCheckbox(
    text: String,
    textColor: Color,
    fontSize: TextUnit,
    checked: Boolean,
    backgroundColor: Color,
    onCheckedChange: (Boolean) -> Unit,
) = RoundedCornerCheckbox(
    label = text,
    labelColor = textColor,
    labelSize = fontSize,
    checked = checked,
    checkColor = backgroundColor,
    onValueChange = onCheckedChange,
)
