package app.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.ui.checkbox.styledText
import com.talvarex.dev.caffeinme.R

/**
 * Composable lambda for a text button label.
 *
 * Uses [styledText] with explicit color, size, weight, and line height.
 */
private object TextButtonLabelLambda : @Composable (RowScope) -> Unit {
    @Composable
    override operator fun invoke(p1: RowScope) {
        // p1 is unused. The text comes from a string resource, so it follows the device locale;
        // line height sits just above the 12 sp font.
        styledText(
            text = stringResource(R.string.rectify_incorrect_manually),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 14.sp
        )
    }
}

private val textButtonLabel: @Composable RowScope.() -> Unit = { TextButtonLabelLambda(this) }

/** The "rectify" button's label. */
val HomeButtonContents.textButtonContent: @Composable RowScope.() -> Unit get() = textButtonLabel
