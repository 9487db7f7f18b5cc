package ui.logs

/** Sticky header item with an id and a display value. */
data class StickyHeader(val id: String, val value: String)

/** The logs list's name for its day header; its text is the label. */
typealias LogDateHeader = StickyHeader

val StickyHeader.label: String get() = value
