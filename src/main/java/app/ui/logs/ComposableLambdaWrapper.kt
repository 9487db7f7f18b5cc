/*
 * Holds the arguments of one of three composable calls and replays that call when invoked with a
 * Composer, so Compose can restart it. The constructor that is chosen sets kind. invoke then
 * switches on kind and casts the shared fields back to the types that call needs.
 */
package app.ui.logs

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.compose.ComposableFunction2
import app.home.CaffeineLogItemView
import androidx.compose.ui.Modifier
import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog
import kotlin.jvm.internal.Lambda

class ComposableLambdaWrapper : Lambda<Unit>, ComposableFunction2 {

    /**
     * This is 0, 1 or 2 and is fixed by the constructor; invoke sends any value other than 0 or 1
     * to CaffeineLogItemView.
     */
    private val kind: Int
    /**
     * Depending on kind, this holds a function, a TimeRange or a Modifier; action likewise holds
     * either a function or a CaffeineLog.
     */
    private val target: Any?
    private val callback: Function1<Any?, Any?>
    private val action: Any?
    private val flags: Int


    // Wraps AddServingSizeDialog(...)
    constructor(
        callback: Function1<Any?, Any?>,
        target: Function1<Any?, Any?>,
        action: Function0<Any>,
        flags: Int
    ) : super(2) {
        this.kind = 0
        this.callback = callback
        this.target = target
        this.action = action
        this.flags = flags
    }

    // Wraps LogsFilterBottomSheet(...)
    constructor(
        target: TimeRange,
        callback: Function1<Any?, Any?>,
        action: Function0<Any>,
        flags: Int
    ) : super(2) {
        this.kind = 1
        this.target = target
        this.callback = callback
        this.action = action
        this.flags = flags
    }

    // Wraps CaffeineLogItemView(...)
    constructor(
        target: Modifier,
        action: CaffeineLog,
        callback: Function1<Any?, Any?>,
        flags: Int
    ) : super(2) {
        this.kind = 2
        this.target = target
        this.action = action
        this.callback = callback
        this.flags = flags
    }

    // Restarts the wrapped composable with the flags of its original call
    override operator fun invoke(
        p0: Composer?,
        p1: Int
    ) {
        // p1 is ignored. The stored flags are reused with bit 0 set before updateChangedFlags, so
        // stored flags of 4 are passed on as 5.
        when (kind) {
            0 -> AddServingSizeDialog(
                onApplyClick = callback,
                setShowCircuit = target as Function1<Any?, Any?>,
                onDismissRequest = action as Function0<Unit>,
                p0,
                updateChangedFlags(flags or 1)
            )

            // Here callback goes to onDismiss and action goes to blockDismiss, which is a
            // different pairing from the other two branches.
            1 -> LogsFilterBottomSheet(
                vm = target as TimeRange,
                onDismiss = callback,
                blockDismiss = action as Function0<Unit>,
                p0,
                updateChangedFlags(flags or 1)
            )

            else -> CaffeineLogItemView(
                modifier = target as Modifier,
                item = action as CaffeineLog,
                onClick = callback,
                p0,
                updateChangedFlags(flags or 1)
            )
        }
    }

}
