package app.ui.logs

/**
 * Mode 0 runs [action] only when [condition] is false; any other mode only when it is true.
 */
internal class ConditionalCallback(
    private val condition: Boolean,
    private val action: () -> Unit,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        // Any mode other than 0, negatives included, takes the true branch.
        when (mode) {
            0 -> if (!condition) action()
            else -> if (condition) action()
        }
    }
}
