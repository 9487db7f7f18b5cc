package app.chart

import com.talvarex.dev.caffeinme.ui.home.CaffeinePlotData
import java.util.concurrent.TimeUnit
import kotlin.math.pow

/**
 * The caffeine left of one intake, hour by hour over a day: it halves every [halfLife] hours.
 */
fun caffeinePlotData(halfLife: Double, intake: Int): List<CaffeinePlotData> =
    List(24) { hour -> CaffeinePlotData(hour, intake * 0.5.pow(hour / halfLife)) }

/**
 * The chart's 48 hourly slots, the first a day before now; slot 24 starts now.
 */
fun chartTimestamps(): List<Long> {
    val dayAgo = System.currentTimeMillis() - TimeUnit.HOURS.toMillis(24)
    return List(48) { dayAgo + TimeUnit.HOURS.toMillis(it.toLong()) }
}
