/*
 * Returns System.currentTimeMillis, so the value jumps if the device clock is changed.
 */
package app.caffeine

object CaffeineCalc {
    /** The device clock, in epoch milliseconds. */
    fun nowMillis() = System.currentTimeMillis()
}
