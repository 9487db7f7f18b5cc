/*
 * Android helpers: one schedules a periodic widget refresh through WorkManager, and two show
 * styled message bars on an Activity. The refresh is queued as unique work that starts just after
 * the hour. The message bars convert dp sizes to pixels from the display metrics and read colors
 * from app resources before show().
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.talvarex.dev.caffeinme.R
import com.talvarex.dev.caffeinme.widget.CaffeineIntakeWorker
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit
import messagebar.MessageBarBuilder

fun Context.scheduleHourlyWidgetRefresh() {

    val workManager = WorkManager.getInstance(this)
    // Both instants use the same UTC offset, so their difference is the local wall-clock gap. At
    // 10:37:20 the next hour is 22 min 40 s away; toMinutes truncates that to 22, and plus 2 gives
    // a 24-minute delay.
    val now = LocalDateTime.now()

    // KEEP with this unique name leaves an existing schedule untouched, so repeated calls neither
    // reset the delay nor add a second job; the tag set below is separate from this name.
    workManager.enqueueUniquePeriodicWork(
        "daily_read_worker_tag",
        ExistingPeriodicWorkPolicy.KEEP,
        PeriodicWorkRequest.Builder(CaffeineIntakeWorker::class.java, 1, TimeUnit.HOURS)
            .addTag("hourly_widget_worker_tag")
            .setInitialDelay(
                // Minutes until the start of the next hour, plus two
                TimeUnit.MILLISECONDS.toMinutes(
                    now.plusHours(1).truncatedTo(ChronoUnit.HOURS).toInstant(ZoneOffset.UTC).toEpochMilli()
                            - now.toInstant(ZoneOffset.UTC).toEpochMilli()
                ) + 2,
                TimeUnit.MINUTES
            )
            .setConstraints(
                Constraints.Builder()
                    .setRequiresBatteryNotLow(true)
                    .build()
            ).build()
    )
}

/**
 * Each call builds and shows a new bar, and this function keeps no reference to it.
 */
fun Activity.showMessageBar(message: String) {

    val messageBar = MessageBarBuilder(this)
    messageBar.message = message
    // applyDimension turns dp into pixels and toInt truncates: 2 dp at density 2.625 is 5.25, so 5
    // px.
    messageBar.strokeWidth = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        2f,
        resources.displayMetrics
    ).toInt()
    messageBar.backgroundColor = resources.getColor(R.color.magic_candle_highlighted, null)
    messageBar.textColor = resources.getColor(R.color.magic_candle_text, null)
    messageBar.iconTint = resources.getColor(R.color.magic_candle_tertiaryColor, null)
    messageBar.iconRes = R.drawable.crystal_candle
    // iconSize takes a dimension resource id, not a pixel value.
    messageBar.iconSize = R.dimen.m_lg
    messageBar.padding = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        12f,
        resources.displayMetrics
    ).toInt()
    messageBar.textSize = 16f
    messageBar.dismissible = true
    messageBar.showIcon = true
    messageBar.show()
}

/**
 * Compared with showMessageBar, this uses a thinner stroke, more padding, smaller text and the
 * given icon, and leaves showIcon unset.
 */
fun Activity.showNotice(message: String, iconRes: Int) {
    val messageBar = MessageBarBuilder(this)
    messageBar.message = message
    messageBar.strokeWidth = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        1f,
        resources.displayMetrics
    ).toInt()
    messageBar.backgroundColor = resources.getColor(R.color.magic_ink, null)
    messageBar.textColor = resources.getColor(R.color.magic_candle_text, null)
    messageBar.iconRes = iconRes
    messageBar.iconTint = resources.getColor(R.color.magic_candle_secondaryColor, null)
    messageBar.iconSize = R.dimen.m_lg
    messageBar.padding = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        14f,
        resources.displayMetrics
    ).toInt()
    messageBar.textSize = 14f
    messageBar.dismissible = true
    messageBar.show()
}
