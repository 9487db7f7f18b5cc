package app.caffeine.database;

import a4.M_2;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;

import com.talvarex.dev.caffeinme.data.drink.DrinksDatabase;
import com.talvarex.dev.caffeinme.data.drink.DrinksDatabase_Impl;

import d4.t_2;

public final class DrinkQueries {

  public final DrinksDatabase database;

  public DrinkQueries(final DrinksDatabase database) {
    super();
    this.database = database;
  }

  public final d4.i observeDrinks() {
    final RequestBuilder dao = database.drinksDao();
    final String sql = "SELECT * FROM drink";
    // No arguments are bound, hence 0.
    final RoomSQLiteQuery room_sql_query = RoomSQLiteQuery.acquire(sql, 0);
    // The flow re-runs the query whenever a listed table changes. A query that reads another table
    // must list it here too.
    final String[] tables = {"drink"};
    final DrinkQueryTask task = new DrinkQueryTask(dao, room_sql_query, 0);
    // false: the query runs outside a transaction.
    final d4.i flow = CoroutinesRoom.createFlow((DrinksDatabase_Impl) dao.url, false, tables, task);
    // Reads M_2.a so that M_2 is initialized before h4.e.a is used.
    final h4.f scheduler = M_2.a;
    return t_2.v(flow, h4.e.a);
  }
}
