/*
 * Holds a lower and an upper bound of one type T.
 */
package typing

data class ApproximationBounds<T>(
    val lower: T,
    val upper: T
)
