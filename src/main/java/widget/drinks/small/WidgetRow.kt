/*
 * Draws the small drinks widget row: a title and a pluralised cup count on the left, sized to the
 * width left over after the button. On the right is a round add button, tinted by how intake
 * compares with limit. A click starts MainActivity with a show_add_log_sheet flag set to true. The
 * title is read through LocalContext and the plural string through the Context passed in.
 */
package widget.drinks.small

import androidx.glance.LocalContext
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.action.ActionParameters
import androidx.glance.action.actionParametersOf
import androidx.glance.action.actionStartActivity
import androidx.glance.action.clickable
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.RowScope
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.talvarex.dev.caffeinme.MainActivity
import com.talvarex.dev.caffeinme.R
import intake.levelColor

class WidgetRow(
  private val size: DpSize,
  private val context: Context,
  private val cupCount: Int,
  private val intake: Int,
  private val limit: Int,
) {
  @Composable
  operator fun RowScope.invoke() {
    // Leaves room for the 28dp add button and the spacing around it.
    val contentWidth = size.width - 28.dp - 16.dp

    // The 12dp end padding sits inside the 16dp reserved above, so a 200dp width gives a 156dp
    // column.
    Column(
      modifier = GlanceModifier
        .padding(end = 12.dp)
        .width(contentWidth),
      verticalAlignment = Alignment.CenterVertically,
      horizontalAlignment = Alignment.Start,
    ) {
      Text(
        text = LocalContext.current.getString(R.string.drinks_widget_title),
        modifier = GlanceModifier,
        style = TextStyle(
          color = GlanceTheme.colors.onSurface,
          fontSize = 12.sp,
          fontWeight = FontWeight.Bold,
        ),
        maxLines = 1,
      )

      // cupCount both selects the plural form and fills its placeholder, so 1 picks the singular
      // text and 3 the plural one.
      Text(
        text = context.resources.getQuantityString(
          /* id = */ R.plurals.cups,
          /* quantity = */ cupCount,
          /* ...formatArgs = */ cupCount,
        ),
        modifier = GlanceModifier,
        style = TextStyle(
          color = GlanceTheme.colors.onBackground,
          fontSize = 14.sp,
          fontWeight = FontWeight.Bold,
        ),
      )
    }

    // The whole 28dp box is the click target. Its action carries the boolean parameter
    // show_add_log_sheet = true along with the MainActivity start.
    Box(
      modifier = GlanceModifier
        .size(28.dp)
        .clickable(
          onClick = actionStartActivity<MainActivity>(
            actionParametersOf(ActionParameters.Key<Boolean>("show_add_log_sheet") to true),
          ),
        ),
      contentAlignment = Alignment.TopEnd,
    ) {
      // The circle is tinted with the color levelColor returns for intake and limit.
      Image(
        provider = ImageProvider(R.drawable.glance_textview_bg),
        contentDescription = null,
        modifier = GlanceModifier.size(28.dp),
        colorFilter = ColorFilter.tint(ColorProvider(intake.levelColor(limit))),
      )

      // The white plus icon is the same 28dp size as the circle, so it lies exactly over it. Its
      // 6dp padding leaves a 16dp glyph.
      Image(
        provider = ImageProvider(R.drawable.rb_add_24),
        contentDescription = null,
        modifier = GlanceModifier
          .size(28.dp)
          .padding(6.dp),
        colorFilter = ColorFilter.tint(ColorProvider(R.color.white)),
      )
    }
  }
}
