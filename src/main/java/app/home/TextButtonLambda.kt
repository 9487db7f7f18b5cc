/*
 * Wraps a text button with a fixed 18 dp height and narrow horizontal padding, using the click
 * callback given at construction and shared content from HomeButtonContents.
 */
package app.home

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class TextButtonLambda (private val onClick: () -> Unit) {
    /**
     * The modifier and padding are built once per instance, not on every recomposition.
     */
    private val modifier =
        Modifier
            .height(18.dp)
    /**
     * Vertical padding is zero because the height is fixed at 18 dp.
     */
    private val contentPadding = PaddingValues(horizontal = 6.dp, vertical = 0.dp)

    @Composable
    operator fun invoke() {
        TextButton(
            onClick, modifier,
            contentPadding = contentPadding, content = HomeButtonContents.textButtonContent
        )
    }
}
