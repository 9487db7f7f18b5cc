package app.home

import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.logs.StateSetterAction

/**
 * Info icon button that toggles [expanded] through a StateSetterAction when tapped.
 */
class IconButtonContentLambda(
    private val expanded: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // With no keys, the action stays bound to the first expanded state object passed here.
        val onClick = remember { StateSetterAction(expanded, 12) }
        IconButton(
            onClick = onClick,
            modifier = Modifier.size(18.dp),
            content = HomeButtonContents.iconContent
        )
    }
}
