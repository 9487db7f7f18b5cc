/*
 * key is the data-class hashCode over all four fields, so equal charts share a key; totalIntake
 * adds up the column values.
 */
package ui.logs

/**
 * The statistics chart of one range: a column per label in [entries] with its intake in [values],
 * the range's average intake [total] and the daily [limit] line.
 */
data class ChartData(
    val entries: List<String>,
    val values: List<Int>,
    val total: Int,
    val limit: Int = 400,
) {
    val key: Int get() = hashCode()
    val totalIntake: Int get() = values.sum()
    val dailyIntakes: List<Int> get() = listOf(total)
}
