/*
 * Separates a not-yet-known state from the three outcomes of reading purchases, NONE among them.
 */
package app.subscription

/**
 * Which renewing subscription the user holds: UNKNOWN until the purchases are first read.
 */
enum class RenewableState {
    UNKNOWN,
    NONE,
    BASIC_RENEWABLE,
    PREMIUM_RENEWABLE,
}
