/*
 * Applies navigation options to a builder received as Any. Mode 1 calls popUpTo for home with the
 * mode 0 instance, which then marks that pop inclusive.
 */
package ui.info

import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import ui.navigation.NavItems

class NavOptionsAction(private val mode: Int) : (Any) -> Unit {
    /**
     * An argument of the wrong builder type makes the cast throw, and modes other than 0 and 1 do
     * nothing.
     */
    override fun invoke(changed: Any) {
        when (mode) {
            0 -> (changed as PopUpToBuilder).inclusive = true
            1 -> (changed as NavOptionsBuilder).popUpTo(NavItems.HOME.route, popUpToInclusive)
            else -> Unit
        }
    }

    companion object {
        val popUpToInclusive: NavOptionsAction = NavOptionsAction(0)

        val navigateHomeClearStack: NavOptionsAction = NavOptionsAction(1)

        /** Focus change listener that ignores every change. */
        val focusIgnored: NavOptionsAction = NavOptionsAction(2)
    }
}
