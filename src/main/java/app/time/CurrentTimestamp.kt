package app.time

/** The device clock, in epoch milliseconds. */
fun currentTimestamp() = System.currentTimeMillis()
