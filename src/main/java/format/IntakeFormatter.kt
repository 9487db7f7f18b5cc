/*
 * Forwards to intake's extensions: colorFor(150, 400) gives green, and format(150) gives "150 mg".
 */
package format

import intake.formatIntake
import intake.levelColor

/** The widgets' name for the home tab's intake colour and text. */
object IntakeFormatter {
    fun colorFor(intake: Int, limit: Int) = intake.levelColor(limit)

    fun format(intake: Int) = intake.formatIntake()
}
