/*
 * Returns 50.0 for any ExtraStore, and DEFAULT is one shared instance.
 */
package app.ui.logs

import com.patrykandpatrick.vico.core.common.data.ExtraStore

class FixedValueLambda : Function1<ExtraStore, Double> {
    override fun invoke(value: ExtraStore): Double = 50.0

    companion object {
        val DEFAULT = FixedValueLambda()
    }
}
