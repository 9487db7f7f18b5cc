/*
 * Formats a log's intake with the localized short milligram unit.
 */
package app.caffeine.sync

import android.content.Context
import com.talvarex.dev.caffeinme.R
import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog

/** The log's caffeine as text, e.g. "120 mg"; [withDrink] puts the drink's name before it. */
fun CaffeineLog.formatedIntake(context: Context, withDrink: Boolean): String {
    val intake = "$caffeineIntake ${context.getString(R.string.milligram_short)}"
    // For example, with withDrink true and drink name "Latte", 120 becomes "Latte 120 mg".
    return if (withDrink) "${drink.name} $intake" else intake
}
