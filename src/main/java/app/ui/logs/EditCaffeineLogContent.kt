/*
 * Renders the detail body of a single caffeine log: a header with the drink's icon and name, three
 * info rows for intake, size and details, then an edit button and a delete button. All data comes
 * from the constructor, so the composable holds no state of its own. It only reads the log and
 * hands it back through onEdit or onDelete when a button is tapped. Intake colouring depends on
 * intakeLimit and the details text needs context. A delete tap plays a haptic effect through
 * vibrator before the deletion is reported.
 */
package app.ui.logs

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.format.IntakeFormatter
import app.home.horizontalPadding
import app.home.verticalPadding
import app.network.DataStoreProvider
import app.ui.checkbox.styledText
import app.ui.surface
import com.talvarex.dev.caffeinme.R
import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog

/**
 * Bundles the log and its callbacks so Content can be called with no arguments; every property is
 * read-only, so showing a changed log needs a new instance.
 */
class EditCaffeineLogContent(
    private val onEdit: (CaffeineLog) -> Unit,
    private val caffeineLog: CaffeineLog,
    private val onDelete: (CaffeineLog) -> Unit,
    private val vibrator: Vibrator,
    private val intakeLimit: Int,
    private val context: Context
) {
    /**
     * Stacks the header, info rows and buttons from top to bottom, with twice the shared
     * horizontalPadding on both sides and twice verticalPadding below the delete button.
     */
    @Composable
    fun Content() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = horizontalPadding * 2)
                .padding(bottom = verticalPadding * 2),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Modifier order matters here: the circle background is drawn at the full 30dp
                // size, and the 6dp padding applied after it shrinks the icon to 18dp inside the
                // coloured circle.
                Image(
                    painter = painterResource(id = caffeineLog.drink.drinkType.iconResId),
                    null,
                    modifier = Modifier
                        .background(caffeineLog.drink.drinkType.drinkColor, CircleShape)
                        .size(30.dp)
                        .padding(6.dp),
                    contentScale = ContentScale.FillHeight
                )
                styledText(
                    caffeineLog.drink.name,
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Black
                )
            }
            Spacer(modifier = Modifier.height(20.dp))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The intake number is inserted into the caffeine_intake format string, and its
                // text colour comes from IntakeFormatter.intakeColor, which is given both the
                // log's intake and intakeLimit.
                infoRow(
                    stringResource(id = R.string.caffeine_intake, caffeineLog.caffeineIntake),
                    IntakeFormatter.intakeColor(
                        caffeineLog.caffeineIntake,
                        intakeLimit
                    ),
                    fontWeight = FontWeight.Bold,
                    icon = R.drawable.baseline_local_cafe_24
                )
                // Size text comes from DataStoreProvider.formatSize and uses the plain
                // onBackground colour, unlike the intake row.
                infoRow(
                    DataStoreProvider.formatSize(caffeineLog.size),
                    MaterialTheme.colorScheme.onBackground,
                    icon = R.drawable.ic_info
                )
                // with puts IntakeFormatter in scope as a receiver, which is needed to call its
                // member extension formatDetails on caffeineLog.
                with(IntakeFormatter) {
                    infoRow(
                        caffeineLog.formatDetails(context, verbose = true),
                        MaterialTheme.colorScheme.onSurface,
                        icon = R.drawable.baseline_widgets_24,
                        iconSize = 16.dp
                    )
                }
            }
            Spacer(modifier = Modifier.height(20.dp))
            // Edit button: clickable comes after the 10dp padding, so only the area inside that
            // padding reacts to taps, and a tap passes the log unchanged to onEdit.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
                    .surface(
                        shape = RoundedCornerShape(10.dp),
                        color = MaterialTheme.colorScheme.primary,
                        elevation = 1.dp
                    )
                    .padding(vertical = 10.dp, horizontal = 10.dp)
                    .clickable { onEdit(caffeineLog) },
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_edit_log),
                    modifier = Modifier.size(18.dp),
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onPrimary
                )
                Text(
                    text = stringResource(id = R.string.edit),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            // Delete button: the 12dp top padding comes before surface, so it forms a gap above
            // the error-coloured background instead of padding inside it.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .padding(top = 12.dp)
                    .fillMaxWidth()
                    .surface(
                        shape = RoundedCornerShape(10.dp),
                        color = MaterialTheme.colorScheme.error,
                        elevation = 1.dp
                    )
                    .padding(vertical = 10.dp, horizontal = 10.dp)
                    .clickable {
                        // Plays a heavy-click haptic first and only then reports the deletion;
                        // VibrationEffect.createPredefined exists only from API level 29.
                        vibrator.vibrate(
                            VibrationEffect.createPredefined(
                                VibrationEffect.EFFECT_HEAVY_CLICK
                            )
                        )
                        onDelete(caffeineLog)
                    },
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_delete_log),
                    modifier = Modifier
                        .padding(end = 2.dp)
                        .size(16.dp),
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onError
                )
                Text(
                    text = stringResource(R.string.delete).lowercase(),
                    color = MaterialTheme.colorScheme.onError,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}
