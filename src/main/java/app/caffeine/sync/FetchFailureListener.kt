package app.caffeine.sync

import com.google.android.gms.tasks.OnFailureListener
import kotlinx.coroutines.channels.ProducerScope
import logcat.LogPriority
import logcat.asLog
import logcat.logcat

// Kinds 0 and 1 log the failure and send an empty list to the waiting producer.
internal class FetchFailureListener(
    private val target: Any,
    private val kind: Int,
) : OnFailureListener {
    override fun onFailure(cause: Exception) {
        when (kind) {
            // Both kinds send an empty list, so the collector sees a failure as no data.
            0, 1 -> {
                @Suppress("UNCHECKED_CAST")
                val channel = target as ProducerScope<List<*>>
                channel.logcat(LogPriority.ERROR) { "Failed to fetch remote data: ${cause.asLog()}" }
                // trySend does not suspend; a closed channel drops the list.
                channel.trySend(listOf<Any>())
            }
        }
    }
}
