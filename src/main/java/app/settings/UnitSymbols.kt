package app.settings

@Suppress("UndocumentedPublicClass", "EnumEntryName")
internal object UnitSymbols {
    /** Returns the unit with the given symbol, or millimeters when none matches. */
    fun findBySymbol(symbol: String): VolumeUnit {
        // Matching is exact and case-sensitive; if symbols repeat, the first entry in declaration
        // order wins.
        val match = VolumeUnit.entries.firstOrNull { it.symbol == symbol }
        return match ?: VolumeUnit.Millimeters
    }
}
