/*
 * Binds one drink to a drink callback so it can run later as a no-argument function.
 */
package app.drinklist

import com.talvarex.dev.caffeinme.domain.drink.Drink

class DrinkActionInvoker(
    private val action: (Drink) -> Unit,
    private val drink: Drink,
    private val `$id`: Int
) : Function0<Unit> {
    override fun invoke() {
        action(drink)
    }
}
