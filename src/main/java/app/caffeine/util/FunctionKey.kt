package app.caffeine.util

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.r_2

class FunctionKey(val key: w3.c, callback: Function0<*>) {

    /**
     * The cast throws ClassCastException at construction if callback is not an r_2.
     */
    val callback: r_2 = callback as r_2

    // Only the key takes part in equality; the callback is ignored
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as FunctionKey
        return key == other.key
    }

    /**
     * Hashes only the key, matching equals, so keys with different callbacks collide.
     */
    override fun hashCode(): Int {
        return key.hashCode()
    }
}
