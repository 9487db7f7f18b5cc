/*
 * Packs two composable contents into one class. The private constructor keeps a kind tag and an
 * untyped payload, and each public constructor pairs its tag with the matching payload type, which
 * keeps the casts in invoke valid.
 */
package app.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.logs.StateSetterAction

// kind 0 recomposes the level badge, kind 1 shows the intake overview section
class CaffeineLevelLambda private constructor(
    private val kind: Int,
    private val level: Int,
    private val limit: Int,
    private val total: Int,
    private val payload: Any
) : @Composable () -> Unit {

    constructor(level: Int, limit: Int, total: Int, state: MutableState<Boolean>) :
        this(1, level, limit, total, state)

    constructor(modifier: Modifier, level: Int, limit: Int, total: Int) :
        this(0, level, limit, total, modifier)

    @Composable
    override fun invoke() {
        when (kind) {
            0 -> {
                // The badge uses only level and the modifier.
                CaffeineLevelBadge(
                    level, payload as Modifier
                )
            }

            else -> {
                val getter = (payload as MutableState<Boolean>).value
                // With no remember keys, the action stays tied to the first state object seen at
                // this call site.
                val setter = remember { StateSetterAction(payload, 13) }
                CaffeineIntakeOverviewSection(
                    level, limit, total, getter, setter
                )
            }
        }
    }
}
