/*
 * Draws a padded minus icon from a drawable resource that calls the stored onClick when it is
 * tapped, with no ripple shown.
 */
package app.ui.logs

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composable
import app.ui.noRippleClickable
import com.talvarex.dev.caffeinme.R
import kotlin.jvm.internal.Lambda

class ServingSizeDecrementIconLambda(private val onClick: () -> Unit) : Lambda<Unit>(2) {
    @Composable operator fun invoke(
        p0: Composer?,
        p1: Int
    ) {
        // p0 and p1 are never read. The modifier is built first and passed whole to the Icon, and
        // it uses the same 8 dp horizontal padding as the add icon.
        val modifier =
            Modifier.padding(horizontal = 8.dp).noRippleClickable { onClick() }
        Icon(
            painter = painterResource(R.drawable.ic_baseline_remove_24),
            contentDescription = null, modifier = modifier,
            tint = MaterialTheme.colorScheme.onSurface
        )
    }
}
