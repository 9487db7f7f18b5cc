/*
 * Runs one of two click behaviours picked by kind, casting the untyped arguments only when
 * invoked.
 */
package app.network

import androidx.navigation.NavHostController
import app.ui.checkbox.NavigateToStartLambda
import navigation.NavItems

/**
 * Click actions of the main screen under one class; [kind] picks the action and the types of
 * [first] and [second]: 17 opens a bottom bar tab (navController, item), 22 closes the date picker
 * (its state, then the close action).
 */
class MultiActionFunction(private val kind: Int, private val first: Any?, private val second: Any?) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // Every kind except 17 only invokes second; first is not read in that case.
        when (kind) {
            // navigate's second argument is its NavOptions builder, built on the same controller.
            // A wrong argument type throws ClassCastException here.
            17 -> (first as NavHostController).navigate((second as NavItems).route(), NavigateToStartLambda(first))
            else -> (second as () -> Unit)()
        }
    }
}
