/*
 * Wraps, as a callable object, a composable that draws the info page subtitle string in medium
 * weight at 75% onSurface opacity; the single shared INSTANCE can be passed wherever a no-argument
 * composable lambda is expected.
 */
package ui.info

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.ui.checkbox.styledText
import com.talvarex.dev.caffeinme.R

private class InfoPageSubtitleLambda : @Composable() () -> Unit {

    @Composable
    override operator fun invoke() {
        // The reduced alpha tones the subtitle down relative to full-strength onSurface text.
        styledText(
            text = stringResource(R.string.info_page_subtitle),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = .75f)
        )
    }

    companion object {
        val INSTANCE: InfoPageSubtitleLambda = InfoPageSubtitleLambda()
    }
}
