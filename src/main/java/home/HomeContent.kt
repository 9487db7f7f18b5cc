package home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog
import intake.formatIntake

/** Stand-in until the home tab's log row (branch i6, this same file) is merged: the drink and its caffeine. */
@Composable
fun CaffeineLogItemView(modifier: Modifier, caffeineLog: CaffeineLog, onClick: (CaffeineLog) -> Unit) =
    Row(modifier.fillMaxWidth().clickable { onClick(caffeineLog) }) {
        Text(caffeineLog.drink.name, Modifier.weight(1f))
        Text(caffeineLog.caffeineIntake.formatIntake())
    }
