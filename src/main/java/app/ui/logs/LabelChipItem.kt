/*
 * Draws one tappable label chip inside a lazy list item. Tapping it stores the label text as the
 * selection, reports it through onLabelSelected and collapses the list by setting expandedState to
 * false.
 */
package app.ui.logs

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.noRippleClickable
import app.ui.surface

class LabelChipItem(
    private val labels: List<Int>,
    private val selectedState: MutableState<String>,
    private val onLabelSelected: (String) -> Unit,
    private val expandedState: MutableState<Boolean>
) {
    @Composable
	fun LazyItemScope.Content(index: Int) {
		// labels holds string resource ids, so index must be within the bounds of labels or this
		// throws; the resolved text, not the id, is what gets stored and reported.
		val text = stringResource(id = labels[index])
		val onClick = remember(selectedState, text, onLabelSelected) {
			{
				selectedState.value = text
				onLabelSelected(text)
				expandedState.value = false
			}
		}
		// noRippleClickable comes first, so the outer 2dp spacing between chips is tappable too,
		// while the rounded surface and inner padding sit inside it.
		Text(
			modifier = Modifier
				.noRippleClickable(onClick)
				.padding(horizontal = 2.dp)
				.surface(
					shape = RoundedCornerShape(20.dp),
					color = MaterialTheme.colorScheme.surface,
					elevation = 1.dp
				)
				.padding(horizontal = 8.dp, vertical = 4.dp),
			text = text,
			fontSize = 13.sp,
			color = MaterialTheme.colorScheme.onSurface,
			fontWeight = FontWeight.Medium
		)
	}
}
