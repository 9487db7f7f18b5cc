/*
 * Either fills a LazyColumn with one row per caffeine log, or passes the log at a given index to
 * onItem. The constructor that was used decides which.
 */
package app.ui.logs

import androidx.compose.foundation.lazy.LazyListScope
import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog
import common.ContentTypeLambda

class LazyColumnLambda private constructor(
    val kind: Int,
    val items: List<CaffeineLog>,
    val onItem: Function1<CaffeineLog, Unit>,
) : Function1<Any?, Unit> {
    /**
     * The argument order (items, onItem) selects the list-filling behaviour.
     */
    constructor(items: List<CaffeineLog>, onItem: Function1<CaffeineLog, Unit>) : this(1, items, onItem)

    /**
     * The argument order (onItem, items) selects the index-to-log behaviour, so swapping the
     * arguments changes what invoke does.
     */
    constructor(onItem: Function1<CaffeineLog, Unit>, items: List<CaffeineLog>) : this(0, items, onItem)

    override fun invoke(value: Any?): Unit = when (kind) {
        0 -> {
            // An index outside items throws rather than being skipped.
            val index = (value as Number).toInt()
            val item = items[index]
            onItem.invoke(item)
            Unit
        }
        else -> {
            val scope = value as LazyListScope
            // No keys are passed, so rows are tracked by position.
            scope.items(
                items.size,
                null,
                ContentTypeLambda(items, 10),
            ) { index ->
                LogItemContent(items, onItem, 1).invoke(this, index)
            }
            Unit
        }
    }

}
