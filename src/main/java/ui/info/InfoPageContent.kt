/*
 * Holds the info page's arguments and renders InfoPage with them when invoked inside a
 * composition. The values are captured once as private vals, so newer data or a different disabled
 * state needs a new instance.
 */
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
class InfoPageContent(
    private val modifier: Modifier,
    private val contentPadding: PaddingValues,
    private val navController: NavHostController,
    private val data: List<InfoModel>,
    private val onItemClick: (InfoModel) -> Unit,
    private val onSearch: (String) -> Unit,
    private val isDisabled: Boolean
) {
    @Composable
    operator fun invoke() {
        InfoPage(modifier, contentPadding, navController, data, onItemClick, onSearch, isDisabled)
    }
}
