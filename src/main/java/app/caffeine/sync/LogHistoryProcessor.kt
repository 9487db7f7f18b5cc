package app.caffeine.sync

import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit

/**
 * Processes a list of logs from the last 90 days to derive:
 * 1. The most frequently logged drinks (top 5, by occurrence count).
 * 2. The average daily caffeine intake (sum of caffeine per day, averaged over the actual
 *    days from the earliest to the latest logged day, both included).
 */
internal class LogHistoryProcessor(
    private val repository: CaffeineViewModel
) {

    suspend fun process(logs: List<CaffeineLog>) {
        // --- Most logged drinks (recentDrinksFlow) ---
        val logsCountByDrink = logs.groupBy { it.drink }
        repository.recentDrinksFlow.emit(
            logsCountByDrink.entries
                .sortedByDescending { (_, drinkLogs) -> drinkLogs.size }
                .take(5)
                .map { (drink, _) -> drink }
        )

        // Day boundaries use the device's zone, so this matches the per-log dates below.
        val todayDate = LocalDate.now(ZoneId.systemDefault())

        // --- Average caffeine dose (averageIntakeFlow) ---
        // Sorts logs into one bucket per past day (excluding today).
        val logsPerPastDay = logs
            .groupBy { Instant.ofEpochMilli(it.timestamp).atZone(ZoneId.systemDefault()).toLocalDate() }
            .filterKeys { it != todayDate }

        val totalCaffeinePerDay = logsPerPastDay.map { (date, dayLogs) ->
            date to dayLogs.sumOf { it.caffeineIntake }
        }

        // Divides by the days from the first to the last logged day, both included.
        val average = when {
            totalCaffeinePerDay.isEmpty() -> 0
            totalCaffeinePerDay.size == 1 -> totalCaffeinePerDay.first().second
            else -> {
                val sortedDates = totalCaffeinePerDay.map { it.first }.sorted()
                val firstLoggedDay = sortedDates.first()
                val lastLoggedDay = sortedDates.last()
                // The span counts the calendar days from the first to the last logged day, not days
                // logged. For example, 100 on the 1st and 200 on the 4th gives 300 / 4 = 75.
                val actualSpan = ChronoUnit.DAYS.between(firstLoggedDay, lastLoggedDay) + 1
                val sumOfDailyCaffeine = totalCaffeinePerDay.sumOf { it.second }
                (sumOfDailyCaffeine / actualSpan).toInt()
            }
        }

        repository.averageIntakeFlow.emit(average)
    }
}
