package home

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog
import com.talvarex.dev.caffeinme.ui.backup.InProgressStatus
import com.talvarex.dev.caffeinme.ui.backup.Status

/**
 * The home tab in the argument order its route passes: [sizeLimit] the daily limit, [history] the
 * chart's hourly levels, [bedIndex] and [nowIndex] the slots of bed time and of now, [lastLog] the
 * latest log's intake and label, [level] the caffeine level now, [recentIntake] the last 12 hours'
 * caffeine, [threshold] the sleep threshold; a running restore shows as a running backup.
 */
@Composable
fun HomeContent(
    modifier: Modifier,
    padding: PaddingValues,
    sizeLimit: Int,
    logs: List<CaffeineLog>,
    history: List<Double>,
    bedIndex: Int,
    lastLog: Pair<Int, String>,
    nowIndex: Int,
    level: Int,
    recentIntake: Int,
    halfLife: Double,
    threshold: Int,
    restoreStatus: Status,
    showBackup: Boolean,
    backupStatus: Status,
    onLogClick: (CaffeineLog) -> Unit,
    onSeeAll: () -> Unit,
    onBackupClick: () -> Unit,
) = app.home.HomeContent(
    modifier,
    padding,
    sizeLimit,
    level,
    recentIntake,
    lastLog,
    logs,
    history,
    onLogClick,
    onSeeAll,
    bedIndex,
    nowIndex,
    halfLife,
    threshold,
    logs.sumOf { it.caffeineIntake },
    showBackup,
    onBackupClick,
    if (restoreStatus == InProgressStatus) restoreStatus else backupStatus,
)

/** One log row under the name the logs list gives its log. */
@Composable
fun CaffeineLogItemView(modifier: Modifier, caffeineLog: CaffeineLog, onClick: (CaffeineLog) -> Unit) =
    app.home.CaffeineLogItemView(modifier, caffeineLog, onClick)
