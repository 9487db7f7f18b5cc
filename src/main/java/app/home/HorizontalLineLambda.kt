/*
 * Returns a fixed result built from value, chosen by kind at construction; the argument passed to
 * invoke is not read.
 */
package app.home

import intake.formatIntake

/** Returns the value as a Double, or as a division-sign label in the last mode. */
class HorizontalLineLambda(private val value: Int, private val kind: Int = 0) : (Any) -> Any {
    /**
     * Modes 0 to 2 return the same Double; any other mode returns a label string.
     */
    override fun invoke(p1: Any): Any = when (kind) {
        // Example: value 150 gives 150.0 in modes 0, 1 and 2.
        0, 1, 2 -> value.toDouble()
        else -> "\u2797\ufe0f ${value.formatIntake()}"
    }

}
