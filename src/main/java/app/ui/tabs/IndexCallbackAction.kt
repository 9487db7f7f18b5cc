package app.ui.tabs

import Y2.M_2
import Y2.d

/**
 * The index is captured now, so each tab reports its own position.
 */
internal fun tabClickAction(
    onTabSelected: (Int) -> Unit,
    index: Int,
): () -> Unit = {
    onTabSelected(index)
}

/**
 * The index lookup and the cast both happen only when the returned lambda runs.
 */
internal fun valueParameterAt(
    descriptor: d,
    index: Int,
): () -> M_2 = {
    descriptor.z()[index] as M_2
}
