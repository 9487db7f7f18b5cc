/*
 * Predicate that is true exactly when a type's constructor is a CapturedConstructor.
 */
package typing

import captured.CapturedConstructor
import types.ConcreteType

object BoundsTypeFilter : Function1<ConcreteType, Boolean> {

    override fun invoke(type: ConcreteType) = type.constructor is CapturedConstructor
}
