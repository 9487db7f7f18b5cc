/*
 * Renders the top bar, whose title follows the navigation back stack and whose settings icon
 * appears on only one destination. The current back stack entry is observed as state, so every
 * navigation recomposes the bar. The title is resolved from the destination's route and crossfades
 * through the shared title transition. The icon fades in and out, invokes the supplied callback
 * when tapped, and shows a small dot while showBadge is true.
 */
package app.ui.common

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.EaseIn
import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.talvarex.dev.caffeinme.R
import app.home.horizontalPadding
import app.ui.checkbox.styledText
import app.ui.surface
import navigation.NavItems
import navigation.NavRoute

@Composable
fun Toolbar(
  navHostController: NavHostController,
  showBadge: Boolean,
  onClick: () -> Unit
) {

  // Collecting the back stack as state is what makes this composable recompose on navigation; the
  // entry is null until the graph has a destination, which the safe calls below tolerate.
  val navBackStackEntry by navHostController.currentBackStackEntryAsState()
  val currentDestination = navBackStackEntry?.destination

  // Title of the current destination, falling back to the home title
  val title = NavItems.all().find {
    // Lookup order matters: a route matched in NavItems wins over one in NavRoute, and when
    // neither matches, including a null destination, the home title is used.
    it.route() == currentDestination?.route
  }?.titleRes() ?: NavRoute.all().find {
    it.route() == currentDestination?.route
  }?.titleRes() ?: NavItems.HOME.titleRes()

  // Only the LOGS route yields a drawable, and this value acts purely as the visibility flag for
  // the animated icon below.
  val settingsButton = if (currentDestination?.route == NavItems.LOGS.route()) {
    R.drawable.ic_settings
  } else {
    null
  }

  // SpaceBetween pushes the title to the start and the icon to the end of the 56dp bar.
  Row(
    modifier = Modifier
      .height(56.dp)
      .fillMaxWidth()
      .surface(shape = RoundedCornerShape(0.dp), color = MaterialTheme.colorScheme.surface, elevation = 2.dp)
      .padding(horizontal = horizontalPadding),
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.SpaceBetween,
  ) {

    // Because the target state is the resource id, the transition runs only when the resolved
    // title id changes, not on every recomposition.
    AnimatedContent(
      targetState = title,
      transitionSpec = ToolbarTitleTransition.transitionSpec,
      label = "title-anim"
    ) {
      // The title is held to one line with an ellipsis, so a long string cannot push the icon out
      // of the fixed-height row.
      styledText(
        text = stringResource(it),
        color = MaterialTheme.colorScheme.onBackground,
        fontSize = 22.sp,
        fontWeight = FontWeight.Bold,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        modifier = Modifier
          .padding(start = horizontalPadding)
          .weight(1f, fill = false)
      )
    }

    // Both fades last 500 ms, easing in on enter and out on exit, so the button appears and
    // disappears smoothly when moving to or from the logs screen.
    AnimatedVisibility(
      visible = settingsButton != null,
      enter = fadeIn(animationSpec = tween(durationMillis = 500, easing = EaseIn)),
      exit = fadeOut(animationSpec = tween(durationMillis = 500, easing = EaseOut))
    ) {
      // The fixed 40dp box gives the badge a frame to anchor to, independent of the button's own
      // size.
      Box(modifier = Modifier.size(40.dp), contentAlignment = Alignment.TopStart) {
        IconButton(onClick = { onClick() }) {
          Icon(
            painter = painterResource(id = R.drawable.ic_settings),
            contentDescription = null,
            modifier = Modifier
              .size(40.dp)
              .padding(8.dp)
              .align(Alignment.Center),
            tint = MaterialTheme.colorScheme.onBackground
          )
        }
        // The badge is a 6dp circle pinned top-end, then shifted 6dp left and 11dp down so it sits
        // over the icon's corner rather than the box's corner.
        if (showBadge) {
          Box(
            modifier = Modifier
              .align(Alignment.TopEnd)
              .offset(x = (-6).dp, y = 11.dp)
              .size(6.dp)
              .background(MaterialTheme.colorScheme.secondary, CircleShape)
          )
        }
      }
    }
  }
}
