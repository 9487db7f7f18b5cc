/*
 * Sends new chart data to the producer on the Default dispatcher. When data has no entries, the
 * producer is not called at all.
 */
package app.ui.logs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ui.logs.ChartData

class ModelUpdateCoroutine(
    val producer: b2.k_2,
    val data: ChartData,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (data.entries.isEmpty()) return
        withContext(Dispatchers.Default) {
            ModelProducerCoroutine(producer, data).invoke(this)
        }
    }
}
