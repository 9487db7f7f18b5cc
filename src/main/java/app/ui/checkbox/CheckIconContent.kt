/*
 * Supplies the checkbox's check glyph and a callable holder that draws it as a decorative icon,
 * inset by 2 dp, in the tint it was built with.
 */
package app.ui.checkbox

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The check mark of [RoundedCornerCheckbox]. */
internal val CheckIcon = Icons.Outlined.Check

private class CheckIconContent(
    private val tint: Color
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // A null content description marks the icon as decorative, so accessibility services skip
        // it.
        Icon(
            CheckIcon,
            null,
            modifier = Modifier.padding(2.dp),
            tint = tint
        )
    }
}
