/*
 * Turns typed text into an Int and passes it to onValue when the text passes the p_2 check or is
 * all digits; leading zeros are stripped first, and mode 0 may divide the result by ten.
 */
package app.ui.logs

import Y3.p_2
import Y3.x_2

class NumericInputParser(
    val mode: Int,
    val onValue: (Int) -> Unit
) : (String) -> Unit {

    override fun invoke(text: String) {
        val isDigitsOnly = text.all { Character.isDigit(it) }
        if (p_2.t0(text) or isDigitsOnly) {
            // Input that is not made of digits only is treated as zero
            val cleanInput = if (isDigitsOnly) text.trimStart('0') else "0"
            var parsedValue = x_2.g0(cleanInput) ?: 0
            if (mode == 0 && x_2.X(parsedValue.toString(), "0", false)) {
                parsedValue /= 10
            }
            onValue(parsedValue)
        }
    }
}
