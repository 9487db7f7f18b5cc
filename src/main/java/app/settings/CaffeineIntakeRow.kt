/*
 * Draws a stepper row with a minus icon, a fixed-width box showing the intake, and a plus icon.
 * Each icon gets a handler from AdjustAction, built from the view model and a code. The new value
 * comes back through the caffeineIntake state. Reading that state's value during composition makes
 * the row recompose, and the digits animate with NavTransitions.slideInEnterSecond.
 */
package app.settings

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.noRippleClickable
import app.theme.nunitoFontFamily
import com.talvarex.dev.caffeinme.R

/**
 * Stepper row for caffeine intake. The minus icon passes code 2 and the plus icon passes code 3 to
 * AdjustAction, and the value is shown between them. The sleep threshold uses it with codes 0 and 1.
 */
@Composable
internal fun CaffeineIntakeRow(
    viewModel: SettingsViewModel,
    caffeineIntake: State<Int>,
    decrease: Int = 2,
    increase: Int = 3,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The clickable comes first, so the whole 22 dp box takes taps. The 2 dp padding leaves an
        // 18 dp circle in the secondary color, and the inner 3 dp shrinks the glyph to 12 dp.
        Icon(
            painter = painterResource(id = R.drawable.ic_minus_circle_outline),
            contentDescription = null,
            modifier = Modifier
                .noRippleClickable(AdjustAction(viewModel, decrease))
                .size(22.dp)
                .padding(2.dp)
                .background(MaterialTheme.colorScheme.secondary, CircleShape)
                .padding(3.dp),
            tint = MaterialTheme.colorScheme.onSecondary
        )
        // The fixed 72 dp width keeps the icons still as the number gains or loses digits.
        Row(
            modifier = Modifier
                .width(72.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each digit animates on its own
            caffeineIntake.value.toString().forEach {
                // Each AnimatedContent is tied to a character position. Going from 12 to 13
                // animates only the second slot. Going from 9 to 10 animates the first slot from
                // '9' to '1' and adds a slot for '0'.
                AnimatedContent(
                    targetState = it,
                    transitionSpec = NavTransitions.slideInEnterSecond,
                    label = "caffeine-intake-counter",
                ) { targetState ->
                    Text(
                        modifier = Modifier,
                        text = targetState.toString(),
                        style = TextStyle(
                            fontFamily = nunitoFontFamily,
                            lineHeight = 28.sp,
                            fontSize = 22.sp,
                            fontWeight = FontWeight.Bold
                        )
                    )
                }
            }
        }
        // Same sizing as the minus icon, but drawn from the built-in Add vector instead of a
        // drawable resource.
        Icon(
            imageVector = Icons.Outlined.Add,
            contentDescription = null,
            modifier = Modifier
                .noRippleClickable(AdjustAction(viewModel, increase))
                .size(22.dp)
                .padding(2.dp)
                .background(MaterialTheme.colorScheme.secondary, CircleShape)
                .padding(3.dp),
            tint = MaterialTheme.colorScheme.onSecondary
        )
    }
}
