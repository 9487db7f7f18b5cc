/*
 * update() invokes the repository as a function and suspends until that call returns.
 */
package widgets

import androidx.lifecycle.ViewModel
import app.data.AppDataRepository

/** Writes today's numbers into every widget of the app (the widget configuration screens use it). */
class WidgetViewModel(private val repository: AppDataRepository) : ViewModel() {
    suspend fun update() = repository()
}
