/*
 * Gives five shared () -> Unit instances, FIRST to FIFTH, with indexes 0 to 4.
 */
package app.settings

class UnitLambda(private val index: Int) : () -> Unit {

    override fun invoke() {
        // Every instance is a no-op
    }

    companion object {
        val FIRST = UnitLambda(0)
        val SECOND = UnitLambda(1)
        val THIRD = UnitLambda(2)
        val FOURTH = UnitLambda(3)
        val FIFTH = UnitLambda(4)
    }
}
