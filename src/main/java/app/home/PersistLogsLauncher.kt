/*
 * Wraps persistLogs in withContext(a4.M_2.a), the context that persistLogs also uses for an empty
 * list.
 */
package app.home

import app.data.CaffeineLogRepository
import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog
import kotlinx.coroutines.withContext

suspend fun persistLogsLauncher(
    logs: List<CaffeineLog>,
    repository: CaffeineLogRepository
) {
    withContext(a4.M_2.a) {
        persistLogs(logs, repository)
    }
}
