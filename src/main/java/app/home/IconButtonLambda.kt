/*
 * Draws an 18 dp icon button whose click runs a StateSetterAction on the shared Boolean state,
 * with its content taken from HomeButtonContents.
 */
package app.home

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.logs.StateSetterAction

class IconButtonLambda(private val state: MutableState<Boolean>) {
    private val modifier = Modifier.size(18.dp)

    @Composable
    operator fun invoke() {
        // remember keeps one action object across recompositions, so the button does not get a new
        // onClick each time.
        IconButton(
            onClick = remember { StateSetterAction(state, 14) },
            modifier = modifier, content = HomeButtonContents.iconButtonContent
        )
    }

}
