/*
 * Builds the content lambda for the paged log list. Each run walks every current index, adds a
 * sticky header when a log's local day differs from the last day seen, then adds the log row with
 * that header and the next log.
 */
package common

import android.content.Context
import android.text.format.DateUtils
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.paging.compose.LazyPagingItems
import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import ui.logs.DateStickyHeader
import ui.logs.LogListItem
import ui.logs.StickyHeader

/**
 * The logs list: a sticky header over each day's logs, which share one card. The last
 * [relativeDays] days are named in words (today, yesterday), older days by their date.
 */
@OptIn(ExperimentalFoundationApi::class)
fun LazyListContent(
    logs: LazyPagingItems<CaffeineLog>,
    relativeDays: Int,
    context: Context,
    onLogClick: (CaffeineLog) -> Unit,
): LazyListScope.() -> Unit = {
    var day: LocalDate? = null
    for (index in 0 until logs.itemCount) {
        // peek reads the item without telling Paging to load more; the row below uses logs[index],
        // which does.
        val log = logs.peek(index)
        val logDay = log?.let { Instant.ofEpochMilli(it.timestamp).atZone(ZoneId.systemDefault()).toLocalDate() }
        // A null slot that is not yet loaded adds no header and leaves day unchanged, so the next
        // loaded log is compared with the last real day.
        val header = if (logDay != null && logDay != day) {
            day = logDay
            StickyHeader(logDay.toString(), dayLabel(context, logDay, relativeDays)).also {
                stickyHeader(key = it.id) { _ -> DateStickyHeader(it) }
            }
        } else null
        item { LogListItem(header, logs[index], if (index + 1 < logs.itemCount) logs.peek(index + 1) else null, onLogClick)(this) }
    }
}

private fun dayLabel(context: Context, day: LocalDate, relativeDays: Int): String {
    val millis = day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
    // With relativeDays 2, day differences of 0 and 1 get relative text such as Today or
    // Yesterday; a difference of 2 gets weekday, date and year.
    return if (LocalDate.now().toEpochDay() - day.toEpochDay() < relativeDays) {
        DateUtils.getRelativeTimeSpanString(millis, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS).toString()
    } else {
        DateUtils.formatDateTime(context, millis, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_SHOW_YEAR)
    }
}
