/*
 * Process-wide unit and size helpers. Sizes are kept as whole millilitres and converted to and
 * from ounces with BigDecimal at the current unit. dataStore must be set before anyone reads it,
 * or the lateinit access throws. unit is Volatile, so a change written on one thread is seen by
 * formatting on another.
 */
package app.network

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.settings.VolumeUnit
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Holds the settings DataStore for code that has no context at hand; CaffeInMeApp sets it at start.
 */
object DataStoreProvider {
    lateinit var dataStore: DataStore<Preferences>

    /** The unit sizes are shown and typed in; CaffeineLogViewModel's PreferencesLoader keeps it current. */
    @Volatile
    var unit: VolumeUnit = VolumeUnit.Millimeters

    /** Ounces in one millilitre: an ounce figure divided by this gives millilitres. */
    val ounceConversionFactor: BigDecimal = BigDecimal("0.033814")

    /**
     * getUnitOfMeasurement, volumeUnit and unitLabel all read the same unit field.
     */
    fun getUnitOfMeasurement() = unit

    fun volumeUnit() = unit

    /** A size stored in millilitres as text in the current unit; ounces keep one decimal for user-defined sizes. */
    fun formatSize(size: Int, isUserDefined: Boolean): String = when (unit) {
        VolumeUnit.Millimeters -> size.toString()
        // Example: 250 ml is 8.4535 oz, shown as 8, or as 8.5 for a user-defined size; HALF_UP
        // rounds a trailing 5 up.
        VolumeUnit.Ounces -> BigDecimal(size).multiply(ounceConversionFactor)
            .setScale(if (isUserDefined) 1 else 0, RoundingMode.HALF_UP).toPlainString()
    }

    /** The size with its unit, for example "250 ml". */
    fun formatSize(size: Int) = "${formatSize(size, false)} ${unit.label}"

    fun formatServingSize(size: Int) = formatSize(size)

    /** Text typed in the current unit as whole millilitres; text that is not a number gives 0. */
    fun parseServingSize(text: String): Int {
        val number = text.trim().toBigDecimalOrNull() ?: return 0
        return when (unit) {
            // toInt drops any fraction of millilitre input, so 250.7 becomes 250.
            VolumeUnit.Millimeters -> number
            // Example: 8.5 oz divided gives 251.375…, which rounds up at two decimals to 251.38;
            // toInt then gives 251 ml.
            VolumeUnit.Ounces -> number.divide(ounceConversionFactor, 2, RoundingMode.UP)
        }.toInt()
    }

    fun servingSize(text: String) = parseServingSize(text)

    /** The step of the size arrows, in the current unit. */
    fun sizeStep() = when (unit) {
        VolumeUnit.Millimeters -> 10.0
        VolumeUnit.Ounces -> 1.0
    }

    fun settings() = this

    /** The unit label the new-size dialog shows after the typed number. */
    fun unitLabel() = unit.label
}
