/*
 * Stores every argument that the home screen's content composable takes as a property. The whole
 * call can then be passed around as one object and run later by invoking it.
 */
package app.home

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog
import com.talvarex.dev.caffeinme.ui.backup.Status

/**
 * Calls [HomeContent] again with the captured arguments.
 */
class HomePageLambda (
    val modifier: Modifier,
    val padding: PaddingValues,
    val sizeLimit: Int,
    val level: Int,
    val recentIntake: Int,
    val lastLog: Pair<Int, String>,
    val logs: List<CaffeineLog>,
    val history: List<Double>,
    val onLogClick: Function1<CaffeineLog, Unit>,
    val onSeeAll: Function0<Unit>,
    val bedIndex: Int,
    val nowIndex: Int,
    val halfLife: Double,
    val threshold: Int,
    val total: Int,
    val showBackup: Boolean,
    val onBackupClick: Function0<Unit>,
    val backupStatus: Status,
) {

    /**
     * Because invoke is an operator, an instance is called like a function, as page(), and the
     * call must happen inside a composable context.
     */
    @Composable
    operator fun invoke() {
        // The arguments go by position, so their order must match HomeContent's parameters;
        // swapping two Int values such as bedIndex and nowIndex would still compile.
        HomeContent(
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
            total,
            showBackup,
            onBackupClick,
            backupStatus,
        )
    }

}
