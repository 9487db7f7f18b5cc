/*
 * Saves logs through the repository. A non-empty list goes to update through an IndexedItemMapper,
 * while an empty one runs ClearAllSelector on a TransactionScope and then persists that scope.
 */
package app.home

import app.data.CaffeineLogRepository
import app.data.TransactionScope
import app.drinklist.IndexedItemMapper
import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog
import kotlinx.coroutines.withContext

suspend fun persistLogs(
    logs: List<CaffeineLog>,
    repository: CaffeineLogRepository
) {
    if (logs.isEmpty()) {
        val transactionScope = TransactionScope(repository)
        x2.I_2.q(transactionScope, ClearAllSelector.INSTANCE)
        withContext(a4.M_2.a) {
            // Persists the scope's items and extras once the call above has run.
            repository.persistTransaction(transactionScope.items, transactionScope.extras)
        }
    } else {
        repository.update(IndexedItemMapper(logs, 9))
    }
}
