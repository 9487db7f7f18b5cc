/*
 * Substitutes captured type constructors with their projections; any other constructor maps to
 * null.
 */
package typing

import captured.CapturedConstructor
import types.TypeConstructor
import types.TypeProjection
import types.TypeProjectionImpl
import types.TypeSubstitution
import types.Variance

class ProjectionSubstitutor : TypeSubstitution() {
    override operator fun get(key: TypeConstructor): TypeProjection? =
        (key as? CapturedConstructor)?.let { parameter ->
            if (parameter.projection.isStarProjection) {
                TypeProjectionImpl(parameter.projection.type, Variance.OUT_VARIANCE)
            } else {
                parameter.projection
            }
        }
}
