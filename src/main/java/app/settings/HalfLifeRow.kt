/*
 * Draws the caffeine half-life as a stepper with a minus icon, a 72 dp value box, and a plus icon.
 * The icons pass fixed codes 4 and 5 to AdjustAction with the view model. The updated value comes
 * back through the caffeineHalfLife state, whose value is read in composition so the row
 * recomposes. Each character of the value fades on its own with NavTransitions.fadeSpec.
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
 * Same layout as CaffeineIntakeRow, but the state holds a Double and the codes cannot be changed
 * by the caller.
 */
@Composable
fun HalfLifeRow(
    viewModel: SettingsViewModel,
    caffeineHalfLife: State<Double>,
) {
    // Two dp gaps separate the icons from the value box, and all three are centered vertically.
    Row(
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The clickable covers the full 22 dp box. The 2 dp padding leaves an 18 dp
        // secondary-colored circle, and the next 3 dp leaves a 12 dp glyph.
        Icon(
            painter = painterResource(id = R.drawable.ic_minus_circle_outline),
            contentDescription = null,
            modifier = Modifier
                .noRippleClickable(AdjustAction(viewModel, 4))
                .size(22.dp)
                .padding(2.dp)
                .background(MaterialTheme.colorScheme.secondary, CircleShape)
                .padding(3.dp),
            tint = MaterialTheme.colorScheme.onSecondary
        )
        // The fixed width keeps the icons from moving when the text length changes.
        Row(
            modifier = Modifier
                .width(72.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each character animates on its own
            caffeineHalfLife.value.toString().forEach {
                // The text comes from Double.toString, so 5.0 fills three slots: '5', '.', '0'. A
                // change from 5.0 to 5.5 fades only the last slot.
                AnimatedContent(
                    targetState = it,
                    transitionSpec = NavTransitions.fadeSpec,
                    label = "caffeine-half-life-counter",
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
        // Uses the built-in Add vector with the same sizing as the minus icon.
        Icon(
            imageVector = Icons.Outlined.Add,
            contentDescription = null,
            modifier = Modifier
                .noRippleClickable(AdjustAction(viewModel, 5))
                .size(22.dp)
                .padding(2.dp)
                .background(MaterialTheme.colorScheme.secondary, CircleShape)
                .padding(3.dp),
            tint = MaterialTheme.colorScheme.onSecondary
        )
    }
}
