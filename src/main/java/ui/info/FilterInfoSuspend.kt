/*
 * Emits to the view model's info state the facts whose title or description contains the query,
 * ignoring case; a blank query emits the whole unfiltered list instead.
 */
package ui.info

import com.talvarex.dev.caffeinme.domain.info.InfoModel

internal suspend fun filterInfoSuspend(
    query: String,
    viewModel: InfoViewModel,
) {
    if (query.isNotBlank()) {
        val filteredInfo = ArrayList<InfoModel>().apply {
            viewModel.infoList.forEach { info ->
                if (info.title.contains(query, true) || info.description.contains(query, true)) {
                    add(info)
                }
            }
        }
        viewModel.infoState.emit(filteredInfo)
    } else {
        viewModel.infoState.emit(viewModel.infoList)
    }
}
