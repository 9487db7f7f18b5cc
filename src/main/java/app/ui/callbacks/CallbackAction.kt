/*
 * Wraps a no-argument click lambda as a function object whose invoke forwards to it.
 */
package app.ui.callbacks

/** A click handler that runs [onClick]. */
class CallbackAction(private val onClick: () -> Unit, private val kind: Int) : () -> Unit {
    override fun invoke() = onClick()
}
