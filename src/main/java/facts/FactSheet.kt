package facts

import androidx.compose.runtime.Composable
import com.talvarex.dev.caffeinme.domain.info.InfoModel
import ui.info.CaffeineInfoBottomSheet

/** A tapped fact's sheet, under the sheet host's name for it. */
@Composable
fun FactSheet(fact: InfoModel, onDismiss: () -> Unit) = CaffeineInfoBottomSheet(fact, onDismiss)
