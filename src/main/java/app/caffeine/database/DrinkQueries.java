/*
 * Gives the rest of the app reads and writes on the drinks table. Reads come back as a Room-built
 * Flow that emits the full list again whenever the table changes. Writes run synchronously through
 * DrinkWriteTask or InsertCallable, each given the drink DAO and a tag that picks the operation.
 */
package app.caffeine.database;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;

import com.talvarex.dev.caffeinme.data.drink.DrinksDatabase;
import com.talvarex.dev.caffeinme.data.drink.DrinksDatabase_Impl;
import com.talvarex.dev.caffeinme.domain.drink.Drink;

import java.util.List;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import transaction.InsertCallable;

public final class DrinkQueries {

  public final DrinksDatabase database;

  public DrinkQueries(final DrinksDatabase database) {
    super();
    this.database = database;
  }

  /**
   * createFlow re-runs the query whenever the "drink" table is invalidated. false means the query
   * is not wrapped in a transaction. flowOn moves that work onto the IO dispatcher.
   */
  public final Flow<List<Drink>> observeDrinks() {
    final DrinkDao dao = database.drinkDao();
    final String sql = "SELECT * FROM drink";
    // The 0 is the number of bind arguments, since the query has no placeholders.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0);
    final String[] tables = {"drink"};
    final DrinkQueryCallable task = new DrinkQueryCallable(dao, query, 0);
    final Flow flow = CoroutinesRoom.createFlow((DrinksDatabase_Impl) dao.db, false, tables, task);
    return FlowKt.flowOn(flow, Dispatchers.getIO());
  }

  /**
   * Delegates directly, so it yields the same flow as observeDrinks.
   */
  public final Flow<List<Drink>> getDrinks() {
    return observeDrinks();
  }

  // The writes below block the calling thread, so they are called from a background dispatcher.
  public final void addDrink(final Drink drink) {
    // Tag 0 selects the insert branch of DrinkWriteTask.
    new DrinkWriteTask(database.drinkDao(), drink, 0).call();
  }

  public final void updateDrink(final Drink drink) {
    // Tag 2 reaches DrinkWriteTask's default branch, which runs the update.
    new DrinkWriteTask(database.drinkDao(), drink, 2).call();
  }

  public final void addDrinks(final List<Drink> drinks) {
    // The whole list is handed over in a single call.
    new InsertCallable(2, database.drinkDao(), drinks).call();
  }
}
