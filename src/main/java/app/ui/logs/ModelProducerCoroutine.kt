/*
 * Asks the producer to run a transaction that adds the line series built from data, using a kind 1
 * ChartModelLambda.
 */
package app.ui.logs

import kotlinx.coroutines.CoroutineScope
import ui.logs.ChartData

class ModelProducerCoroutine(
    val producer: b2.k_2,
    val data: ChartData,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        producer.a(
            ChartModelLambda(data, 1) as (b2.b) -> Unit,
        )
    }
}
