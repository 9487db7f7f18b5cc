/*
 * Draws a row of text tabs whose selection is marked by a primary-coloured pill that slides
 * between tabs. ScrollableTabsState holds the target index and two Animatables: the pill's
 * fractional position and a bounce scale. When selectedIndex changes, ScrollableTabsRow writes it
 * into target and then launches the slide and the bounce. Tab reads the derived lists to choose
 * bold text and to blend the text colour by how much of the tab the pill covers.
 */
package app.ui.tabs

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.abs

val TabRowHeight = 36.dp

/**
 * A row of text tabs; the selected one sits on a primary pill that slides to a new selection.
 */
@Composable
fun ScrollableTabsRow(
    modifier: Modifier = Modifier,
    tabs: List<String>,
    selectedIndex: Int,
    onTabSelected: (Int) -> Unit,
) {
    // Keyed on the tab count only. A new selectedIndex reuses this state and is handled by the
    // effect below, while a different number of tabs builds a fresh state that starts at the
    // current selection with no animation.
    val state = remember(tabs.size) { ScrollableTabsState(selectedIndex, tabs.size) }
    LaunchedEffect(state, selectedIndex) {
        // On first composition target already equals selectedIndex, so nothing animates. If
        // selectedIndex changes again mid-slide, the effect restarts, its cancelled scope stops
        // the running animations, and animateTo carries on from the pill's current position.
        if (state.target != selectedIndex) {
            state.target = selectedIndex
            launchTabAnimations(state, 300)
        }
    }
    Box(modifier) {
        ScrollableTabsRow(
            isScrollable = true,
            horizontalPadding = 0f,
            tabsState = state,
            tabs = ArrayList(tabs),
            onTabSelected = onTabSelected,
            indicatorShape = CircleShape,
            indicatorColor = MaterialTheme.colorScheme.primary,
        )
    }
}

/** Selection of a [ScrollableTabsRow] and the animations that follow it. */
class ScrollableTabsState(selected: Int, tabCount: Int) {
    var target by mutableIntStateOf(selected)
    /**
     * Fractional tab position. At 1.4, tabStates gives tab 1 a coverage of 0.6 and tab 2 a
     * coverage of 0.4, and tab 0 gets 1 - 1.4 clamped to 0.
     */
    internal val indicator = Animatable(selected.toFloat())
    /**
     * Read through scale; it rests at 1 and moves only while TabPressBounceAnimation runs.
     */
    internal val bounce = Animatable(1f)

    /** Where the indicator is, between two tabs while it moves. */
    val selectedIndex: Float get() = indicator.value
    val scale: Float get() = bounce.value

    /** Whether each tab is the selected one. */
    val selectedStates: State<List<Boolean>> = derivedStateOf { List(tabCount) { it == target } }

    /** How far the indicator covers each tab, from 0 to 1. */
    val tabStates: State<List<Float>> =
        derivedStateOf { List(tabCount) { (1f - abs(it - selectedIndex)).coerceIn(0f, 1f) } }
}

internal object ScrollableTabsDefaults {
    val minTabWidth: Dp = 72.dp
}

internal enum class ContentType { Tab, Divider, Background }

class TabPosition(val left: Dp, val width: Dp)

@Composable
internal fun Tab(
    onTabClick: (Int) -> Unit,
    title: String,
    selectedStates: List<*>,
    index: Int,
    tabStates: List<*>,
    shape: Shape,
) {
    /**
     * A missing index or a non-Float entry counts as uncovered. At 0.6 the lerp below puts the
     * text colour 60% of the way from onSurface to onPrimary.
     */
    val covered = tabStates.getOrNull(index) as? Float ?: 0f
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .clip(shape)
            .clickable(onClick = tabClickAction(onTabClick, index))
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = title,
            color = lerp(MaterialTheme.colorScheme.onSurface, MaterialTheme.colorScheme.onPrimary, covered),
            fontSize = 14.sp,
            fontWeight = if (selectedStates.getOrNull(index) == true) FontWeight.Bold else FontWeight.Normal,
            maxLines = 1,
        )
    }
}

@Composable
internal fun TabDivider() {
    VerticalDivider(color = MaterialTheme.colorScheme.outlineVariant)
}

@Composable
internal fun TabIndicator(color: Color, shape: Shape) {
    Box(Modifier.fillMaxSize().background(color, shape))
}

internal suspend fun TabIndicatorAnimation(state: ScrollableTabsState, durationMillis: Int) {
    // Reads target when it starts, so target must already be set. The slide is a tween over
    // durationMillis, which ScrollableTabsRow passes as 300.
    state.indicator.animateTo(state.target.toFloat(), tween(durationMillis, easing = FastOutSlowInEasing))
}

internal suspend fun TabPressBounceAnimation(state: ScrollableTabsState) {
    // Snapping to 0.9 first makes every selection restart the bounce from the same shrunken size,
    // whatever scale was left; the spring then brings it back to 1.
    state.bounce.snapTo(0.9f)
    state.bounce.animateTo(1f, spring(dampingRatio = Spring.DampingRatioMediumBouncy))
}
