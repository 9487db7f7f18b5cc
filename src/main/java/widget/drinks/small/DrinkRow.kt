/*
 * Fills a row with overlapping drink icons, as many as the width allows, in list order. A trailing
 * ellipsis shows when some drinks do not fit, and a "no drinks yet" text shows when the list is
 * empty.
 */
package widget.drinks.small

import androidx.glance.LocalContext
import kotlin.math.roundToInt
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
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.RowScope
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.wrapContentSize
import androidx.glance.layout.wrapContentWidth
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.talvarex.dev.caffeinme.R
import com.talvarex.dev.caffeinme.domain.drink.DrinkType

class DrinkRow(
  private val drinks: List<DrinkType>,
  private val size: DpSize,
) {
  @Composable
  operator fun RowScope.invoke() {
    // roundToInt rounds to the nearest whole number, so a 180dp width gives 148 / 24 ≈ 6.17, which
    // becomes 6 icons.
    if (drinks.isNotEmpty()) {
      // The first icon takes 32dp and each further one adds 24dp. A 200dp width gives 168 / 24 =
      // 7.0 before rounding.
      val visibleDrinkCount = ((size.width - 32.dp) / 24.dp).roundToInt()

      Box(
        modifier = GlanceModifier
          .defaultWeight()
          .wrapContentWidth(),
        contentAlignment = Alignment.BottomStart,
      ) {
        // Each icon is pushed right and shrunk by its index. Index 0 has scale 1.0 and no padding,
        // while index 4 has scale 0.9 and start padding 24 * 4 * 0.9 = 86.4dp. Icons therefore
        // overlap, and later ones are drawn over earlier ones in the shared Box.
        drinks.take(visibleDrinkCount)
          .forEachIndexed { index, drinkType ->
            // The bigger the index, the more zoomed out (i.e., smaller) the icon should be.
            val scale = 1 - 0.025f * index

            Box(
              modifier = GlanceModifier
                // The bigger the index, the more to the right the icon should be.
                .padding(start = 24.dp * index * scale)
                .wrapContentSize(),
              contentAlignment = Alignment.Center,
            ) {
              // Three centred layers form one badge: a 32dp ring-coloured circle, a 30dp circle in
              // the drink's colour, and the icon. At scale 1 this leaves a 1dp ring border around
              // the colour fill.
              Image(
                provider = ImageProvider(R.drawable.glance_textview_bg),
                contentDescription = null,
                modifier = GlanceModifier.size(32.dp * scale),
                colorFilter = ColorFilter.tint(ColorProvider(R.color.widget_drink_ring)),
              )

              Image(
                provider = ImageProvider(R.drawable.glance_textview_bg),
                contentDescription = null,
                modifier = GlanceModifier.size(30.dp * scale),
                colorFilter = ColorFilter.tint(ColorProvider(drinkType.drinkColor)),
              )

              // The 4dp padding inside the 28dp size leaves 20dp for the icon itself at scale 1.
              Image(
                provider = ImageProvider(drinkType.iconResId),
                contentDescription = null,
                modifier = GlanceModifier
                  .size(28.dp * scale)
                  .padding(4.dp),
              )
            }
          }
      }

      // The ellipsis appears only when drinks were cut off, for example 9 drinks with 7 visible.
      if (visibleDrinkCount < drinks.size) {
        Text(
          text = "...",
          modifier = GlanceModifier,
          style = TextStyle(
            color = GlanceTheme.colors.onBackground,
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold,
          ),
        )
      }
    } else {
      // The empty case draws no icons, only this message.
      Text(
        text = LocalContext.current.getString(R.string.no_drinks_yet),
        modifier = GlanceModifier,
        style = TextStyle(
          color = GlanceTheme.colors.onSurface,
          fontSize = 12.sp,
          fontWeight = FontWeight.Medium,
        ),
      )
    }
  }
}
