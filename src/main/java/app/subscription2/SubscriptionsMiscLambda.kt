/*
 * Runs one of three deferred tasks chosen by block, with two untyped inputs whose meaning depends
 * on the block. It can invoke a product handler, wrap a route converter, or build an enum
 * descriptor.
 */
package app.subscription2

import com.android.billingclient.api.ProductDetails
import routing.RouteConverter
import encoding.EnumDescriptorBuilder
import encoding.EnumHolder
import encoding.RouteConverterProvider
import encoding.RouteEncoderWrapper
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

internal class SubscriptionsMiscLambda(
    private val block: Int,
    private val first: Any?,
    private val second: Any?,
) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? {
        when (block) {
            // Skips the handler when no product is set, and returns Unit either way.
            0 -> {
                (first as ProductDetails?)?.let {
                    @Suppress("UNCHECKED_CAST")
                    (second as (ProductDetails) -> Unit).invoke(it)
                }
                return Unit
            }

            1 -> {
                // The provider's factory is cast to a function of a class. Its result for second
                // must be a RouteConverter, or the cast throws.
                @Suppress("UNCHECKED_CAST")
                val routeConverter = (first as RouteConverterProvider).factory as (KClass<*>) -> Any?
                return RouteEncoderWrapper(routeConverter(second as KClass<*>) as RouteConverter)
            }

            else -> {
                val values = (first as EnumHolder).values
                val declaringClass = second as String
                val descriptor = EnumDescriptorBuilder(declaringClass, values.size)

                // Adds each constant as an element; once the last one is in, the name-to-index map is built.
                for (value in values) {
                    val name = value.name
                    // The count is bumped before the write, so each constant goes to the slot
                    // right after the last one filled.
                    val index = descriptor.addedCount + 1
                    descriptor.addedCount = index
                    val names = descriptor.names
                    names[index] = name
                    descriptor.optionalFlags[index] = false
                    descriptor.elementData[index] = null
                    // The map is built only when the last slot is written, and it maps every entry
                    // of names to its index.
                    if (index == descriptor.elementsCount - 1) {
                        val indexMap = HashMap<String, Int>()
                        for (i in names.indices) {
                            indexMap[names[i]] = i
                        }
                        descriptor.indexMap = indexMap
                    }
                }
                return descriptor
            }
        }
    }
}
