/*
 * Draws the app logo as a 26 dp icon with a fixed tint and no content description, so
 * accessibility services skip it.
 */
package app.drinklist

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.talvarex.dev.caffeinme.R

class PainterIconLambda private constructor() {
    @Composable
    operator fun invoke() {
        Icon(painter = painterResource(id = R.drawable.logo),
            contentDescription = null, modifier = Modifier
                .size(26.dp), tint = Color(0xFFF3CA52)
        )
    }

    companion object {
        /**
         * A single shared instance; the private constructor allows no other.
         */
        @JvmField
        val INSTANCE = PainterIconLambda()
    }
}
