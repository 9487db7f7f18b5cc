/*
 * Fills a lazy list with one clickable chip per serving size, highlighting each chip whose size
 * matches the size stored for the selected key. Every item animates its background and text colors
 * between the primary and surface palettes over 350 ms. It formats the size together with the
 * shared unit label, and wraps the select and delete callbacks in remembered MultiActionFunction
 * objects. Only user-defined sizes get a delete icon.
 */
package app.ui.logs

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.network.DataStoreProvider
import app.network.MultiActionFunction
import app.ui.noRippleClickable
import app.ui.surface
import com.talvarex.dev.caffeinme.domain.logs.ServingSize

class ServingSizeRowBuilder(
    val sizes: List<Any>,
    val selectedKey: String,
    val onSelect: (Any?) -> Unit,
    val onDelete: (Any?) -> Unit
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // The unchecked cast assumes every element of sizes is a ServingSize; an element of
        // another type fails only when the item reads it as one, not at this line.
        val ServingSize = sizes as List<ServingSize>
        scope.itemsIndexed(ServingSize) { index, size ->
            val selected = DataStoreProvider.servingSize(selectedKey) == size.size
            val backgroundColor by animateColorAsState(
                targetValue = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surface,
                animationSpec = tween(durationMillis = 350, easing = EaseOut),
                label = ""
            )
            val contentColor by animateColorAsState(
                targetValue = if (selected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurface,
                animationSpec = tween(durationMillis = 350, easing = EaseOut),
                label = ""
            )
            // isUserDefined is passed to formatSize, so user-defined and built-in sizes may be
            // formatted differently; the same string feeds the label and the click action.
            val value = DataStoreProvider.formatSize(
                size.size,
                size.isUserDefined
            ).toString()
            // Keyed on onSelect and value, so a new action is built only when either changes; it
            // is built from the formatted string rather than from the ServingSize itself.
            val onClick = remember(onSelect, value) {
                MultiActionFunction(9, onSelect, value)
            }
            // Clicks go through noRippleClickable, so selecting shows no ripple; the 12 dp end gap
            // between chips drops to 0 for the index equal to the c0 result on the list, and the
            // elevation rises from 2 dp to 4 dp when selected.
            val backgroundModifier = surface(
                modifier = Modifier
                    .noRippleClickable(onClick = onClick)
                    .padding(
                        start = 0.dp,
                        top = 0.dp,
                        end = if (index == x2.u_2.c0(ServingSize)) 0.dp else 12.dp,
                        bottom = 0.dp
                    ),
                shape = RoundedCornerShape(8.dp),
                color = backgroundColor,
                elevation = if (selected) 4.dp else 2.dp
            )
            Row(
                modifier = backgroundModifier.padding(horizontal = 12.dp, vertical = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "$value ${DataStoreProvider.unit.label()}",
                    color = contentColor,
                    fontSize = 14.sp,
                    fontWeight = if (selected) FontWeight.Black else FontWeight.SemiBold
                )
                if (size.isUserDefined) {
                    // Remembered per onDelete and size, so the delete action keeps the same object
                    // across recompositions of an unchanged item.
                    val onDeleteClick = remember(onDelete, size) {
                        MultiActionFunction(10, onDelete, size)
                    }
                    Icon(
                        imageVector = Icons.Default.Delete,
                        contentDescription = null,
                        modifier = Modifier
                            .size(12.dp)
                            .clickable(onClick = onDeleteClick),
                        tint = MaterialTheme.colorScheme.error
                    )
                }
            }
        }
    }
}
