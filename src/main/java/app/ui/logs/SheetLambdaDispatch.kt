/*
 * Runs one of three bodies chosen by kind, using two captured values. Kinds 0 and 1 are composable
 * bodies that expect a Composer and a Number of changed flags, skip when those allow it, and
 * return Unit. Kind 0 animates a trailing clear icon for a log's drink name, and kind 1 draws the
 * date picker's text button with a remembered click action. Any other kind returns a Boolean
 * telling whether both arguments equal the captured pair.
 */
package app.ui.logs

import androidx.compose.animation.AnimatedContent
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.network.MultiActionFunction
import com.talvarex.dev.caffeinme.ComposeSingletons
import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog

/**
 * [kind] selects which body to run; [first] and [second] hold the captured values.
 */
internal class SheetLambdaDispatch(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : Function2<Any?, Any?, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any = when (kind) {
        // AddCaffeineLogView — trailing clear-button icon slot
        0 -> {
            val composer = p1 as Composer
            val changed = (p2 as Number).toInt()
            if ((changed and 0b11) == 0b10 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1463456788,
                        changed,
                        -1,
                        "com.talvarex.dev.caffeinme.ui.bottomsheet.logs.AddCaffeineLogView.<anonymous>.<anonymous>.<anonymous> (AddCaffeineLogBottomSheet.kt:252)"
                    )
                }
                // A blank or empty drink name gives false, so the animated slot shows the empty
                // placeholder; a name like "Latte" gives true and shows the clear icon, which
                // calls the second captured value.
                AnimatedContent(
                    targetState = (first as CaffeineLog).drink.name.isNotBlank(),
                    label = "trailing-icon-anim",
                    content = rememberComposableLambda(
                        -38060329,
                        true,
                        TrailingClearIconContent(second as (String) -> Unit),
                    ),
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            Unit
        }

        // DateTimePickerSelection — text button of the date picker
        1 -> {
            val composer = p1 as Composer
            val changed = (p2 as Number).toInt()
            if ((changed and 0b11) == 0b10 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -681013767,
                        changed,
                        -1,
                        "com.talvarex.dev.caffeinme.DateTimePickerSelection.<anonymous> (MainActivity.kt:1082)"
                    )
                }
                // The replace group brackets the remembered slot below; the start and end calls
                // must stay paired around it.
                composer.startReplaceGroup(2107959576)
                val datePickerState = first as DatePickerState
                val onDone = second as () -> Unit
                // Uses or rather than || so that both changed calls always run, since each one
                // records its value in the composer's slots.
                val invalid = composer.changed(datePickerState) or composer.changed(onDone)
                var onClick: Any? = composer.rememberedValue()
                // Empty means nothing has been remembered yet, as on the first composition.
                if (invalid || onClick === Composer.Companion.Empty) {
                    // The action is rebuilt with the current state and callback, so the button
                    // never keeps an action bound to old ones.
                    onClick = MultiActionFunction(22, datePickerState, onDone)
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceGroup()
                TextButton(
                    onClick = onClick as () -> Unit,
                    content = ComposeSingletons.composableLambda5,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            Unit
        }

        // Both arguments equal the captured values
        else -> p1 == first && p2 == second
    }
}
