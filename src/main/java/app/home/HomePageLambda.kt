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
    val padging: PaddingValues,
    val amount: Int,
    val limit: Int,
    val interval: Int,
    val metrics: Pair<Int, String>,
    val logs: List<CaffeineLog>,
    val countryCode: List<Double>,
    val largeGap: Function1<CaffeineLog, Unit>,
    val raw: Function0<Unit>,
    val background: Int,
    val smallGap: Int,
    val balls: Double,
    val className: Int,
    val level: Int,
    val text: Boolean,
    val group: Function0<Unit>,
    val device: Status,
) {

    /**
     * Values are fixed at construction; changed inputs need a new instance.
     */
    @Composable
    operator fun invoke() {
        // Arguments are positional and several share a type such as Int, so reordering properties
        // or parameters swaps values without a compile error.
        HomeContent(
            modifier,
            padging,
            amount,
            limit,
            interval,
            metrics,
            logs,
            countryCode,
            largeGap,
            raw,
            background,
            smallGap,
            balls,
            className,
            level,
            text,
            group,
            device,
        )
    }

}
