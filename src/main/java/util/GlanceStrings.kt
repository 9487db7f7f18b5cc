/*
 * Resolves string resources through Glance's LocalContext, so it can be called only from a
 * composable.
 */
package util

import androidx.compose.runtime.Composable
import androidx.glance.LocalContext

/** String lookup inside a Glance composition. */
object GlanceStrings {
    @Composable
    fun getString(id: Int): String = LocalContext.current.getString(id)
}
