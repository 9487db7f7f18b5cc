/*
 * Builds and fills Room DELETE statements for one of three tables, picked by the kind given to the
 * constructor: 0 deletes a Drink by id, 1 a CaffeineLog by logId, and any other value a
 * ServingSize by size. createQuery gives SQL with a single placeholder and bind fills it from the
 * entity's key, so both switches must keep the same kind-to-table mapping.
 */
package app.caffeine.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talvarex.dev.caffeinme.domain.drink.Drink;
import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog;
import com.talvarex.dev.caffeinme.domain.logs.ServingSize;

public final class DrinkDeletionAdapter extends EntityDeletionOrUpdateAdapter {
    public final int kind;
    public DrinkDeletionAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object o) {
        switch (this.kind) {
            case 0: {
                final Drink entity = (Drink) o;
                stmt.bindLong(1, entity.getId());
                break;
            }
            case 1: {
                final CaffeineLog entity = (CaffeineLog) o;
                stmt.bindLong(1, entity.getLogId());
                break;
            }
            default: {
                // Every kind other than 0 or 1, negatives included, lands here, so the object must
                // be a ServingSize or the cast throws ClassCastException.
                final ServingSize entity = (ServingSize) o;
                stmt.bindLong(1, entity.getSize());
                break;
            }
        }
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0: {
                return "DELETE FROM `Drink` WHERE `id` = ?";
            }
            case 1: {
                return "DELETE FROM `CaffeineLog` WHERE `logId` = ?";
            }
            default: {
                return "DELETE FROM `ServingSize` WHERE `size` = ?";
            }
        }
    }
}
