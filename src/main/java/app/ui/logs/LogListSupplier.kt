/*
 * Returns the list's size for op 0, its first element's b() for ops 1 and 2, and the list itself
 * otherwise.
 */
package app.ui.logs

private class LogListSupplier(private val delegate: List<Any?>,  private val op: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (op) {
        0 -> delegate.size
        1 -> (delegate[0] as Q2.y_2).b()
        2 -> (delegate[0] as Q2.y_2).b()
        else -> delegate
    }
}
