/*
 * Pairs a type parameter with its in and out projection types.
 */
package typing

import descriptors.TypeParameter
import types.AbstractType

class TypeArgumentProjection(
    val typeParameter: TypeParameter,
    val inProjection: AbstractType,
    val outProjection: AbstractType
)
