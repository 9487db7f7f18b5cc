/*
 * Supplies the chart's daily-limit label from resources, returning the same string whatever the
 * ExtraStore holds.
 */
package common

import android.content.Context
import com.patrykandpatrick.vico.core.common.data.ExtraStore
import com.talvarex.dev.caffeinme.R

/** The label of the chart's daily-limit line. */
class DailyLimitLabel(private val context: Context, private val kind: Int) : (ExtraStore) -> CharSequence {
    override fun invoke(extraStore: ExtraStore): CharSequence = context.getString(R.string.daily_limit)
}
