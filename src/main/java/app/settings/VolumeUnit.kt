/*
 * Every unit uses one string as its symbol, label and stored name, and parsing a stored string is
 * handed to UnitSymbols.
 */
package app.settings

/** The unit serving sizes are shown and entered in; stored under its symbol, which is also its label. */
enum class VolumeUnit(val symbol: String, val label: String) {
    Millimeters("ml", "ml"),
    Ounces("oz", "oz");

    /**
     * Stored values are the symbols, so changing a symbol changes what is written.
     */
    val storageName: String get() = symbol

    fun symbol() = symbol

    fun label() = label

    companion object {
        fun findBySymbol(symbol: String) = UnitSymbols.findBySymbol(symbol)
    }
}
