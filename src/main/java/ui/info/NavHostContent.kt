package ui.info

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.talvarex.dev.caffeinme.domain.info.InfoModel

/**
 * Invoking forwards every field to InfoPage unchanged and in declaration order, so these fields
 * must stay aligned with InfoPage's parameters.
 */
class NavHostContent(
    private val modifier: Modifier,
    private val contentPadding: PaddingValues,
    private val navController: NavHostController,
    private val destinations: List<InfoModel>,
    private val onNavigate: (InfoModel) -> Unit,
    private val onSelect: (String) -> Unit,
    private val landscape: Boolean
) {
    @Composable
    operator fun invoke() {
        InfoPage(modifier, contentPadding, navController, destinations, onNavigate, onSelect, landscape)
    }
}
