/*
 * Draws the home greeting as a full-width rounded card whose gradient and text come from a
 * UserGreeting, with a backup indicator at the right end when showBackup is set. Crossfade
 * receives the status, so a change of status fades between spinner and icon.
 */
package app.home

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.greeting.UserGreeting
import com.talvarex.dev.caffeinme.ui.backup.Status

/**
 * Renders the greeting card with a gradient background, the greeting text
 * and, when enabled, the backup status.
 */
@Composable
fun UserGreetingView(greeting: UserGreeting, showBackup: Boolean, onBackupClick: Function0<Unit>, status: Status) {
    // The Box pads only horizontally; its height comes from the text, which adds half of
    // verticalPadding above and below itself.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                brush = Brush.horizontalGradient(colors = greeting.colors),
                shape = RoundedCornerShape(8.dp)
            )
            .padding(horizontal = horizontalPadding),
        contentAlignment = Alignment.TopStart

    ) {
        // The 18 dp end padding keeps the text clear of the 18 dp status indicator aligned at the
        // end.
        Text(
            text = stringResource(greeting.textRes),
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(vertical = verticalPadding/2)
                .padding(end = 18.dp),
            color = Color.White,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold
        )
        if (showBackup)  {
            // Each Crossfade frame builds a StatusIconLambda with the current callback and passes
            // the status that frame draws, which is the old one while the fade runs.
            Crossfade(status, modifier = Modifier.align(Alignment.CenterEnd), content = { StatusIconLambda(onBackupClick)(it) })
        }

    }
}
