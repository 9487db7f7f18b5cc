/*
 * Provides two composables used by the log screens. editCaffeineLogBottomSheet opens a
 * BetterModalBottomSheet and fills it with EditCaffeineLogContent, handing over the log, the
 * intake limit, the current context, the system vibrator and the edit and delete callbacks.
 * infoRow draws a small icon followed by text and is what InfoRowRecomposer calls.
 */
package app.ui.logs

import android.os.Vibrator
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.bottomsheet.BetterModalBottomSheet
import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog

object LogBottomSheetComponents {
    @Composable
    fun editCaffeineLogBottomSheet(
        caffeineLog: CaffeineLog,
        intakeLimit: Int,
        onDismiss: () -> Unit,
        onEditClick: (CaffeineLog) -> Unit,
        onDeleteClick: (CaffeineLog) -> Unit
    ) {
        val context = LocalContext.current
        // "vibrator" is the name Android uses for the vibrator system service. The lookup and cast
        // happen on every recomposition of this function, and the result is passed on rather than
        // used here.
        val vibrator = context.getSystemService("vibrator") as Vibrator
        // The sheet gets onDismiss directly, while the content is rebuilt as a new
        // EditCaffeineLogContent each time the sheet content composes and is then asked to draw
        // via Content().
        BetterModalBottomSheet(onDismiss = onDismiss) {
            EditCaffeineLogContent(
                caffeineLog = caffeineLog,
                intakeLimit = intakeLimit,
                context = context,
                vibrator = vibrator,
                onEdit = onEditClick,
                onDelete = onDeleteClick
            ).Content()
        }
    }

    /**
     * Without overrides, this draws a 14dp square icon beside 14sp medium-weight text.
     */
    @Composable
    fun infoRow(
        text: String,
        color: Color,
        fontSize: TextUnit = 14.sp,
        fontWeight: FontWeight = FontWeight.Medium,
        iconRes: Int,
        iconSize: Dp = 14.dp
    ) {
        Row(
            verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // The null content description leaves the icon out of accessibility output. FillBounds
            // stretches the image to the square iconSize even if its own aspect ratio differs.
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.size(iconSize),
                contentScale = ContentScale.FillBounds
            )
            Text(
                text = text,
                color = color,
                fontSize = fontSize,
                fontWeight = fontWeight
            )
        }
    }
}
