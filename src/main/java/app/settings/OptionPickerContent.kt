/*
 * Draws a rounded surface card with one tappable row for each AppTheme entry, and highlights the
 * row that matches a locally remembered selection. The highlight combines animated background and
 * text colors with a fading check icon. The local selection starts from the passed-in theme state.
 * Each row's click handler is a SettingsActionRunnable built from that row's theme, the scope, the
 * local selection, the view model and the dialog-visibility state. Instances act as composable
 * lambdas, so a caller composes one by invoking it directly.
 */
package app.settings

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope

/**
 * The class stores no state of its own. The selected theme is read only once, to seed the
 * remembered local selection.
 */
internal class OptionPickerContent(
    private val selected: State<AppTheme>,
    private val scope: CoroutineScope,
    private val viewModel: SettingsViewModel,
    private val dialogVisible: MutableState<Boolean>
): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(20.dp))
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // This state is remembered without keys, so it takes selected.value only on first
            // composition. Later changes to selected do not reset it while this Column stays
            // composed.
            val localSelection = remember { mutableStateOf(selected.value) }
            // Inside the loop, the derived selected flag hides the class property of the same
            // name. derivedStateOf makes readers react only when this row's boolean result flips,
            // not on every change to localSelection.
            AppTheme.entries.forEach { appTheme ->
                val selected by remember { derivedStateOf{ appTheme.equals(localSelection.value) } }
                // With a 350 ms ease-out, the background moves between surface and secondary
                // whenever the row gains or loses the selection.
                val background by animateColorAsState(
                    targetValue = if (selected) MaterialTheme.colorScheme.secondary else MaterialTheme.colorScheme.surface,
                    tween(350, easing = EaseOut),
                    label = ""
                )
                // The text color follows the background on the same 350 ms curve, pairing
                // onSecondary with secondary and onSurface with surface.
                val color by animateColorAsState(
                    targetValue = if (selected) MaterialTheme.colorScheme.onSecondary else MaterialTheme.colorScheme.onSurface,
                    tween(350, easing = EaseOut),
                    label = ""
                )
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(
                            onClick = remember(appTheme, scope, viewModel) {
                                // The handler is rebuilt only when appTheme, scope or viewModel
                                // changes. localSelection and dialogVisible are not keys, so the
                                // instances captured first stay in use.
                                SettingsActionRunnable(appTheme, scope, localSelection, viewModel, dialogVisible)
                            }
                        )
                        .background(background, RoundedCornerShape(10.dp))
                        .padding(vertical = 12.dp, horizontal = 8.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The qualified name calls the top-level AnimatedVisibility rather than the
                    // ColumnScope overload that the enclosing Column makes reachable. Its fades
                    // match the 350 ms color timing, and the icon content receives this Box's
                    // scope.
                    androidx.compose.animation.AnimatedVisibility(
                        visible = selected,
                        enter = fadeIn(tween(350, easing = EaseOut)),
                        exit = fadeOut(tween(350, easing = EaseOut)),
                        content = CheckIconVisibility(this@Box)
                    )
                    // The label fills the row and is centered, so it stays centered whether or not
                    // the icon is showing. Long names stay on one line and end in an ellipsis.
                    Text(
                        text = stringResource(appTheme.displayNameResId),
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.Center),
                        color = color,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }
    }
}
