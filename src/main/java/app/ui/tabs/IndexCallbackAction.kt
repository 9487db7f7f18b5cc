/*
 * Binds a tab index to the selection callback, returning a no-argument click handler.
 */
package app.ui.tabs

internal fun tabClickAction(
    onTabSelected: (Int) -> Unit,
    index: Int,
): () -> Unit = {
    onTabSelected(index)
}
