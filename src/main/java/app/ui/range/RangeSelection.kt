/*
 * Holds an optional start and end ChainPosition together with ChainRanges.
 */
package app.ui.range

class RangeSelection(
    val start: ChainPosition?,
    val end: ChainPosition?,
    val ranges: ChainRanges
)
