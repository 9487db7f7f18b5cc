/*
 * Just two values, Started and Stopped, with no data or behaviour.
 */
package app.waves

enum class WaveState { Started, Stopped }
