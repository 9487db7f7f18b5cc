/*
 * Four stateless singleton actions whose invoke does nothing; the page preview passes noOp0 and
 * noOp1 as its back and refresh handlers.
 */
package app.subscription2

import kotlin.jvm.internal.Lambda

internal sealed class SubscriptionsAction0 : Lambda<Unit>(0), () -> Unit {
    object noOp0 : SubscriptionsAction0() {
        override fun invoke() {}
    }

    object noOp1 : SubscriptionsAction0() {
        override fun invoke() {}
    }

    object noOp2 : SubscriptionsAction0() {
        override fun invoke() {}
    }

    object noOp3 : SubscriptionsAction0() {
        override fun invoke() {}
    }
}
