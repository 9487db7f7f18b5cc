/*
 * Binds a callback to one stored log as a no-argument function that passes that log to the
 * callback when it is invoked.
 */
package app.ui.logs

import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog

internal class LogActionCallback(
    private val callback: (CaffeineLog) -> Unit,
    private val log: CaffeineLog,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> callback(log)
            else -> callback(log)
        }
    }
}
