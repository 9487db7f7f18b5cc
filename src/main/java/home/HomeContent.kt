package home

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog
import com.talvarex.dev.caffeinme.ui.backup.InProgressStatus
import com.talvarex.dev.caffeinme.ui.backup.Status

/**
 * The home tab under the names its route gives: [sizeLimit] the daily limit, [logs] today's logs,
 * [insightDetailPoints] the chart's hourly levels, [strokeWidth] the bed-time slot, [caffeinePadding]
 * the latest log's intake and label, [cornerRadii] the slot of now, [currentDay] the caffeine level
 * now, [currentMonth] the last 12 hours' caffeine, [ratio] the half-life in hours, [limit] the
 * sleep threshold, [drawerOpen] whether the backup status shows; a running restore shows as a
 * running backup. [bottomSheetState] opens a log.
 */
@Composable
fun HomeContent(
    modifier: Modifier,
    padding: PaddingValues,
    sizeLimit: Int,
    logs: List<CaffeineLog>,
    insightDetailPoints: List<Double>,
    strokeWidth: Int,
    caffeinePadding: Pair<Int, String>,
    cornerRadii: Int,
    currentDay: Int,
    currentMonth: Int,
    ratio: Double,
    limit: Int,
    restoreStatus: Status,
    drawerOpen: Boolean,
    backupStatus: Status,
    bottomSheetState: (CaffeineLog) -> Unit,
    onSeeAll: () -> Unit,
    onBackupClick: () -> Unit,
) = app.home.HomeContent(
    modifier,
    padding,
    sizeLimit,
    currentDay,
    currentMonth,
    caffeinePadding,
    logs,
    insightDetailPoints,
    bottomSheetState,
    onSeeAll,
    strokeWidth,
    cornerRadii,
    ratio,
    limit,
    logs.sumOf { it.caffeineIntake },
    drawerOpen,
    onBackupClick,
    if (restoreStatus == InProgressStatus) restoreStatus else backupStatus,
)

/** One log row under the name the logs list gives its log. */
@Composable
fun CaffeineLogItemView(modifier: Modifier, caffeineLog: CaffeineLog, onClick: (CaffeineLog) -> Unit) =
    app.home.CaffeineLogItemView(modifier, caffeineLog, onClick)
