/*
 * Writes a drink to storage and then emits the log success event. A drink is created only when no
 * stored drink shares its id or its name, so a matching name alone sends it down the other
 * DrinkWriteTask branch. The event reflects whether the log was new, not whether the drink was.
 */
package app.ui.logs

import androidx.room.CoroutinesRoom
import app.caffeine.database.DrinkWriteTask
import app.caffeine.sync.AddLogSuccess
import app.caffeine.sync.UpdateLogSuccess
import com.talvarex.dev.caffeinme.domain.drink.Drink
import kotlinx.coroutines.flow.firstOrNull

class DrinkSaver(private val viewModel: CaffeineLogViewModel,
                 private val drink: Drink,
                 private val isCreate: Boolean) {

    suspend operator fun invoke() {
        // One snapshot of the drinks is read; a null result becomes an empty list, so having no
        // drinks means create.
        if (viewModel.drinksRepository.observeDrinks().firstOrNull().orEmpty()
                .any { it.id == drink.id || it.name == drink.name }.not()
        ) {
            val drinkDao = viewModel.drinksRepository.database.drinkDao()
            CoroutinesRoom.execute(drinkDao.database, true, DrinkWriteTask(drinkDao, drink, 0))
        } else {
            val drinkDao = viewModel.drinksRepository.database.drinkDao()
            CoroutinesRoom.execute(drinkDao.database, true, DrinkWriteTask(drinkDao, drink, 2))
        }
        if (isCreate) {
            viewModel.eventFlow.emit(AddLogSuccess.INSTANCE)
        } else {
            viewModel.eventFlow.emit(UpdateLogSuccess.INSTANCE)
        }
    }
}
