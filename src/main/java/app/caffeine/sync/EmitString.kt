/*
 * Publishes a text value to the view model's label flow.
 */
package app.caffeine.sync

suspend fun CaffeineViewModel.EmitString(value: String) = labelFlow.emit(value)
