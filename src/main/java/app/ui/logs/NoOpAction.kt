/*
 * An action that does nothing when called; EMPTY is one shared instance.
 */
package app.ui.logs

class NoOpAction : () -> Unit {
    companion object {
        val EMPTY = NoOpAction()
    }
    override fun invoke() = Unit
}
