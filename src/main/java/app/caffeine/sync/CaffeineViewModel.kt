/*
 * Holds the UI state for caffeine intake and keeps it in step with the log database, the drink
 * store and the preference store. Construction starts two long-running jobs. Each onResume
 * restarts a group of collectors that fill the Compose state and StateFlows. The main path is the
 * 24-hour collector. It adds the curve of each log into a 48-slot chart, places the next bedtime
 * among the chart timestamps, and derives the highlighted slot, the current level and the last-log
 * label. Drink actions are launched on the IO dispatcher and return at once.
 */
package app.caffeine.sync

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chart.caffeinePlotData
import app.chart.chartTimestamps
import network.NetworkMonitor
import app.defaults.defaultBedTime
import app.settings.PreferenceKeys
import app.storage.CaffeineLogQueries
import app.caffeine.database.DrinkQueries
import app.caffeine.database.DrinkWriteTask
import com.squareup.moshi.Types
import com.talvarex.dev.caffeinme.CaffeInMeAppBase
import com.talvarex.dev.caffeinme.domain.drink.Drink
import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.job
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import logcat.logcat
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToInt

class CaffeineViewModel(applicationContext: CaffeInMeAppBase,
                        caffeineLogsRepository: CaffeineLogQueries,
                        drinksRepository: DrinkQueries,
                        dataStore: DataStore<Preferences>,
                        refreshTrigger: NetworkMonitor,
) : ViewModel(), DefaultLifecycleObserver {
  val applicationContext: CaffeInMeAppBase = applicationContext
  val caffeineLogsRepository: CaffeineLogQueries = caffeineLogsRepository
  val drinksRepository: DrinkQueries = drinksRepository
  val dataStore: DataStore<Preferences> = dataStore
  val refreshTrigger: NetworkMonitor = refreshTrigger

  /**
   * Built by DefaultJsonFactory on first access, then reused for the life of the ViewModel.
   */
  val drinkParser by lazy(DefaultJsonFactory)

  /**
   * Moshi type token for List<Drink>, needed because a generic list type cannot be given as a
   * plain Class.
   */
  val drinkListType = Types.newParameterizedType(List::class.java, Drink::class.java)

  /**
   * Starts at -1. The 24-hour collector writes the reminder's chart index here, which is -1 when
   * no chart timestamp lies at or after the reminder.
   */
  @JvmField
  val selectedIndex = mutableIntStateOf(-1)
  val highlightIndex = mutableIntStateOf(0)

  val caffeineLevel = mutableIntStateOf(0)

  @JvmField
  val recentIntake = mutableIntStateOf(0)
  /**
   * The 24-hour collector sets this to the intake and lowercased formatted text of its log, or to
   * (0, "") when the window has no logs.
   */
  val lastLog: MutableState<Pair<Int, String>> = mutableStateOf(Pair(0, ""))
  val drinksFlow = MutableStateFlow<Map<Char, List<Drink>>>(emptyMap())
  val favouriteDrinksFlow = MutableStateFlow<List<Drink>>(emptyList())
  val recentDrinksFlow = MutableStateFlow<List<Drink>>(emptyList())
  val todayLogs = MutableStateFlow<List<CaffeineLog>>(emptyList())
  val chartDataFlow = MutableStateFlow<List<Double>>(emptyList())
  val reminderFlow = MutableStateFlow<DeleteLogSuccess?>(null)
  val labelFlow = MutableStateFlow("")
  val averageIntakeFlow = MutableStateFlow(0)
  private val initialLoad = AtomicBoolean(true)
  val searchQuery = MutableStateFlow("")

  /**
   * Both jobs are children of viewModelScope, so they are cancelled when the ViewModel is cleared.
   */
  init {
      viewModelScope.launch(Dispatchers.Default) { DrinkSearchObserver(this@CaffeineViewModel)() }

      viewModelScope.launch(Dispatchers.IO) { DebouncedFetch(this@CaffeineViewModel)(this) }
  }

  /**
   * Keeps only the hour and minute of the stored instant, read in the system zone. Example: a
   * stored 22:30 gives 22:30 today when it is 21:00, and 22:30 tomorrow when it is 23:00. Seconds
   * are dropped, and a moment equal to now is not yet past.
   */
  private fun calculateNextReminderTime(reminderTimeInMillis: Long): Long {
    // Convert Long reminderTime to LocalDateTime
    val reminderDateTime = LocalDateTime.ofInstant(
      Instant.ofEpochMilli(reminderTimeInMillis),
      ZoneId.systemDefault()
    )

    // Get today's date and set the time from reminderTime
    val todayWithReminderTime = LocalDateTime.of(LocalDate.now(), LocalTime.of(
      reminderDateTime.hour,
      reminderDateTime.minute
    ))

    // Check if today's reminder time has already passed
    val nextReminderDateTime = if (todayWithReminderTime < LocalDateTime.now()) {
      // If the reminder time has passed, set it for the next day
      todayWithReminderTime.plusDays(1)
    } else {
      // Otherwise, set it for today
      todayWithReminderTime
    }

    // Return the next reminder time in milliseconds
    return nextReminderDateTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
  }

  /**
   * StateFlow ignores a value equal to the current one, so repeating the same query does not wake
   * its collectors.
   */
  fun updateDrinksSearchQuery(query: String) {
    searchQuery.value = query
  }

  /**
   * Returns before the toggle runs on the IO dispatcher.
   */
  fun markDrinkAsFavourite(drink: Drink) {
    viewModelScope.launch(Dispatchers.IO) { ToggleFavouriteAction(this@CaffeineViewModel, drink).toggle() }
  }

  fun deleteDrink(drink: Drink) {
    viewModelScope.launch(Dispatchers.IO) { DrinkWriteTask(drinksRepository.database.drinkDao(), drink, 1).call() }
  }

  /**
   * One read of the preference store, giving 0 when no review time is stored.
   */
  suspend fun lastReviewRequestMillis() = ReadLastTimestamp()

  /** The remote catalogue: one list, empty when it cannot be fetched. */
  fun fetchRemoteDrinks(): Flow<List<Drink>> = callbackFlow { RemoteDrinksFetcher(this@CaffeineViewModel).fetch(this) }

  suspend fun pauseThenClearReminder(delayMillis: Long) {
    kotlinx.coroutines.delay(delayMillis)
    reminderFlow.emit(null)
  }

  /**
   * Collectors see the reminder and then null two seconds later, and the caller stays suspended
   * across that wait.
   */
  suspend fun showReminder(reminder: DeleteLogSuccess) {
    reminderFlow.emit(reminder)
    pauseThenClearReminder(2000L)
  }

  /** Parent of the collectors that onResume starts; the next onResume cancels them first. */
  private var resumeJob: Job? = null

  /**
   * Cancelling the previous resumeJob keeps collectors from piling up across repeated resumes. The
   * new SupervisorJob is a child of viewModelScope's job, so clearing the ViewModel still stops
   * every collector, while a failure in one collector does not cancel its siblings.
   */
  override fun onResume(owner: LifecycleOwner) {
    super.onResume(owner)
    resumeJob?.cancel()
    val resumeScope = viewModelScope + SupervisorJob(viewModelScope.coroutineContext.job).also { resumeJob = it }

      resumeScope.launch(Dispatchers.IO) { LastNinetyDaysLogsLoader(this@CaffeineViewModel).load(this) }

      resumeScope.launch(Dispatchers.IO) { FirstLogLoader(this@CaffeineViewModel).load(this) }

      resumeScope.launch(Dispatchers.IO) { TodayLogsLoader(this@CaffeineViewModel).load(this) }

      resumeScope.launch(Dispatchers.IO) {
          // The window runs from 11 hours ago to 1 hour ahead, so at 12:00 it covers 01:00 to
          // 13:00.
          val now = Instant.now().toEpochMilli()
          val to = now + TimeUnit.HOURS.toMillis(1)
          val from = to - TimeUnit.HOURS.toMillis(12)

          caffeineLogsRepository.sumCaffeineBetween(from, to)
              .collectLatest(CaffeineIntakeLogger(this, this@CaffeineViewModel, null) as suspend (Int) -> Unit)
      }

      resumeScope.launch(Dispatchers.IO) {
        val now = Instant.now().toEpochMilli()
        val to = now + TimeUnit.HOURS.toMillis(1)
        // The window runs from 23 hours ago to 1 hour ahead.
        val from = to - TimeUnit.HOURS.toMillis(24)

        logcat { "Getting last 24 hours logs" }
        // combine reruns the chart pass when the logs or any preference changes, and collectLatest
        // cancels a pass that is still running.
        caffeineLogsRepository.getLogsBetween(from, to)
          .combine(dataStore.data) { logs, preferences -> Pair(logs, preferences) }
          .collectLatest { pair ->
            val logs = pair.first.toList()
            logcat {
              "Got last 24 hours logs [${logs.size}]   :::   ${Thread.currentThread().name}"
            }
            // Slot 0 lines up with dayAgo, and each log's curve is shifted by whole hours before
            // it is added.
            val hourlyLogs = MutableList(48) { 0.0 }

            logs.forEach { log ->
              val dayAgo = System.currentTimeMillis() - TimeUnit.HOURS.toMillis(24)
              // dayAgo is read from the clock again for each log. A log 48 or more hours old is
              // skipped.
              if (TimeUnit.MILLISECONDS.toHours(dayAgo - log.timestamp) >= 24) {
                return@forEach
              }
              // The half-life is read again for every log, and runBlocking holds this thread until
              // the read returns.
              val caffeineChartData = caffeinePlotData(
                runBlocking { HalfLifeReader(this@CaffeineViewModel).read() },
                log.caffeineIntake
              )

              // A log before dayAgo loses its first whole hours of points: one 3 hours earlier
              // drops 3 points, so its fourth point lands in slot 0. A later log is shifted
              // instead: 5 hours after dayAgo gives offset 5, so its point 0 goes to slot 5.
              val startIndex = if (log.timestamp < dayAgo) {
                TimeUnit.MILLISECONDS.toHours(dayAgo - log.timestamp).toInt()
              } else {
                0
              }
              val endIndex = caffeineChartData.size

              val newCaffeineChartData = caffeineChartData.subList(startIndex, endIndex)
              val offset = if (log.timestamp < dayAgo) {
                0
              } else {
                TimeUnit.MILLISECONDS.toHours(log.timestamp - dayAgo).toInt()
              }
              newCaffeineChartData.forEachIndexed { index, caffeineIntake ->
                val logIndex = index + offset
                // Points past the last slot are dropped.
                if (logIndex < hourlyLogs.size && logIndex >= 0) {
                  hourlyLogs[logIndex] += caffeineIntake.y
                }
              }
            }

            // A missing bedtime falls back to defaultBedTime.
            val bedtime = dataStore.data.first()?.let {
              it[PreferenceKeys.bedTime]
            } ?: defaultBedTime()
            val nextReminderTimeStamp = calculateNextReminderTime(bedtime)

            // Chart timestamps in milliseconds
            val timestamps = chartTimestamps().toMutableList()

            // Check if the nextReminderTimeStamp exists in timestamps; if not, find its correct position
            val reminderIndex = if (nextReminderTimeStamp !in timestamps) {
              // This is the insertion point, or -1 when the reminder is later than every chart
              // timestamp.
              val insertIndex = timestamps.indexOfFirst { it >= nextReminderTimeStamp }
              insertIndex // This will either be -1 if no greater value is found, or the correct index
            } else {
              timestamps.indexOf(nextReminderTimeStamp)
            }

            selectedIndex.intValue = reminderIndex

            // If nextReminderTimeStamp doesn't exist in timestamps, handle the insertion
            if (nextReminderTimeStamp !in timestamps && reminderIndex >= 0 && reminderIndex < hourlyLogs.size) {
              // Insertion needs a slot on each side, so an insertion point of 0 changes nothing.
              // Example: neighbours 40.0 and 60.0 give 50.0. That value is inserted at the same
              // index as the reminder timestamp, which keeps values and timestamps aligned and
              // grows the chart to 49 values.
              if (reminderIndex - 1 >= 0 && reminderIndex - 1 < hourlyLogs.size) {
                val prevValue = hourlyLogs[reminderIndex - 1]

                val nextValue = hourlyLogs[reminderIndex]

                val interpolatedValue = (prevValue + nextValue) / 2

                // Insert the interpolated value and timestamp at the reminderIndex
                hourlyLogs.add(reminderIndex, interpolatedValue)
                timestamps.add(reminderIndex, nextReminderTimeStamp)
              }
            }

            // Highlight the current time index
            highlightIndex.intValue = timestamps.indexOfFirst { timestamp ->
              timestamp >= System.currentTimeMillis()
            }.minus(
              1
            ).coerceAtLeast(0)

            chartDataFlow.emit(hourlyLogs)

            // Caffeine level at the highlighted time, or the last chart value
            caffeineLevel.intValue = if (highlightIndex.intValue >= 0 && highlightIndex.intValue < hourlyLogs.size) {
              // After coerceAtLeast, highlightIndex is never negative, so only an index past the
              // end takes the fallback. Example: if timestamp 25 is the first at or after now,
              // slot 24 is read.
              hourlyLogs[highlightIndex.intValue].roundToInt()
            } else {
              // A trailing NaN counts as no data and gives 0.
              hourlyLogs.lastOrNull()?.takeIf { !it.isNaN() }?.roundToInt() ?: 0
            }

            // The label comes from the latest log, the first in the list, and an empty list resets it.
            logs.firstOrNull()?.let { log ->
              lastLog.value = Pair(log.caffeineIntake, log.formatedIntake(applicationContext, false).lowercase())
            } ?: run {
              lastLog.value = Pair(0, "")
            }
          }
      }

      // No dispatcher is given, so this runs on viewModelScope's main dispatcher.
      resumeScope.launch {
          dataStore.data
              .collect(PreferenceIndexCollector(this@CaffeineViewModel))
      }
  }

  companion object {
    /** The next moment at the hour and minute of [reminderTimeInMillis], for the Java collector. */
    @JvmStatic
    fun nextReminderTime(viewModel: CaffeineViewModel, reminderTimeInMillis: Long): Long =
      viewModel.calculateNextReminderTime(reminderTimeInMillis)
  }
}
