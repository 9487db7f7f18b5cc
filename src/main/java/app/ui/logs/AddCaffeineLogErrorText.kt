package app.ui.logs

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.network.DataStoreProvider
import com.talvarex.dev.caffeinme.R
import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog

/**
 * A composable for displaying the error message of the add caffeine log bottom sheet.
 */
object AddCaffeineLogErrorText {

    /**
     * Renders the error text with the formatted amount and the unit label.
     *
     * @receiver AnimatedVisibilityScope Used for animated composable visibility transitions.
     */
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        // The message takes two format arguments: the amount 10 run through formatSize with the
        // user-defined flag set, and the label of DataStoreProvider.unit as read at composition,
        // so the text shows whatever unit is current.
        Text(
            text = stringResource(
                R.string.max_caffeine_exceeded,
                DataStoreProvider.formatSize(CaffeineLog.MIN_SERVING_SIZE, true),
                DataStoreProvider.unit.label()
            ),
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.error,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center
        )
    }
}
