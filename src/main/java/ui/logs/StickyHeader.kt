package ui.logs

/** Sticky header item with an id and a display value. */
data class StickyHeader(val id: String, val value: String)
