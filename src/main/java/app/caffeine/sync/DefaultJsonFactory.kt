package app.caffeine.sync

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * Builds a [Moshi] instance with Kotlin adapter support.
 */
object DefaultJsonFactory : () -> Moshi {
    /**
     * Each call builds a new Moshi with reflection-based Kotlin adapters.
     */
    override fun invoke(): Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
}
