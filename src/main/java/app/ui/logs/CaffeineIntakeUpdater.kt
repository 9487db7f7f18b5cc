/*
 * Saves the log being edited in CaffeineLogViewModel and reports the outcome through the view
 * model's eventFlow. invoke first signals loading and refuses a log whose timestamp lies after the
 * current local time. It then recomputes size and intake from the view model's rate, looks up any
 * stored row with the same logId, and writes the log as a new or an updated row. With updateDrink
 * set, the drink is updated to match and a separately launched DrinkSaver emits the success event;
 * otherwise the event is emitted here. A Firebase analytics event is recorded last, only when
 * analytics are enabled.
 */
package app.ui.logs

import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.analytics.AnalyticsSettings
import app.storage.CaffeineLogQuery
import app.caffeine.database.CaffeineLogWriteTask
import app.caffeine.sync.AddLogSuccess
import app.caffeine.sync.GenericState
import app.caffeine.sync.Loading
import app.caffeine.sync.UpdateLogSuccess
import app.time.currentTimestamp
import app.util.GeneralUtils
import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import logcat.logcat
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

class CaffeineIntakeUpdater(private val viewModel: CaffeineLogViewModel, private val updateDrink: Boolean) {

    suspend operator fun invoke() {
        viewModel.eventFlow.emit(Loading.INSTANCE)
        delay(250L)
        val updateTime = LocalDateTime.now(ZoneId.systemDefault())
        val logsDateTime = LocalDateTime.ofInstant(
            Instant.ofEpochMilli(viewModel.caffeineLog.timestamp),
            ZoneId.systemDefault()
        )
        // A log time later than now is refused: the GenericState event is emitted and nothing is
        // written.
        if (updateTime.isBefore(logsDateTime)) {
            viewModel.eventFlow.emit(
                GenericState(
                    2131755336,
                    2131165435
                )
            )
            return
        }
        // Intake is rate times size, truncated by toInt. For example, a rate of 0.33 and a size of
        // 250 give 82.5, which is stored as 82.
        viewModel.caffeineLog = viewModel.caffeineLog
            .copy(
                size = viewModel.size,
                caffeineIntake = (viewModel.intakePerUnit.toDouble() * viewModel.size).toInt()
            )
        val logDao = viewModel.caffeineLogsRepository.database.caffeineLogDao()
        val query = RoomSQLiteQuery.acquire("SELECT * FROM caffeinelog WHERE logId = ? LIMIT 1", 1)
        query.bindLong(1, viewModel.caffeineLog.logId)
        // Only the first emission of the observed query is taken, so this is a one-time read. A
        // null result decides both the write branch below and which success event is sent.
        val currentLog: CaffeineLog? =
            CoroutinesRoom
                .createFlow(logDao.database, false, arrayOf("caffeinelog"), CaffeineLogQuery(logDao, query, 4))
                .flowOn(Dispatchers.IO)
                .firstOrNull() as CaffeineLog?
        // When adding a new log, there will be no pre-existing log with this ID
        viewModel.caffeineLog.lastUpdatedTimestamp =
            currentTimestamp()
        // Both branches pass the log to CaffeineLogWriteTask, differing only in the third
        // argument.
        if (currentLog == null) {
            CoroutinesRoom.execute(logDao.database, true, CaffeineLogWriteTask(logDao, viewModel.caffeineLog, 0))
                .run { logcat { "Log created" } }
        } else {
            CoroutinesRoom.execute(logDao.database, true, CaffeineLogWriteTask(logDao, viewModel.caffeineLog, 2))
                .run { logcat { "Log updated" } }
        }

        if (updateDrink) {
            viewModel.caffeineLog =
                viewModel.caffeineLog.let {
                    it.copy(
                        drink = it.drink.copy(
                            caffeine = it.caffeineIntake,
                            servingSize = it.size
                        )
                    )
                }
            // drink and isCreate are captured before the launch, so the background save uses this
            // state even if the view model's log is reassigned afterwards.
            val drink = viewModel.caffeineLog.drink
            val isCreate = currentLog == null
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                DrinkSaver(
                    viewModel,
                    drink,
                    isCreate
                ).invoke()
            }
        } else {
            if (currentLog != null) {
                viewModel.eventFlow.emit(UpdateLogSuccess.INSTANCE)
            } else {
                viewModel.eventFlow.emit(AddLogSuccess.INSTANCE)
            }
        }

        // This runs right after the launch and does not wait for the drink save to finish. Size
        // and intake are sent as strings.
        val bundle = bundleOf(
            "drink_id" to viewModel.caffeineLog.drink.id,
            "serving_size" to viewModel.caffeineLog.size.toString(),
            "caffeine_content" to viewModel.caffeineLog.caffeineIntake.toString(),
            "units" to GeneralUtils.getUnits()
        )
        val analytics = if (AnalyticsSettings.enabled) Firebase.analytics else null
        analytics?.logEvent("add_caffeine_intake", bundle)
    }
}
