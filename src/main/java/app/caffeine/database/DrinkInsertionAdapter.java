/*
 * Binds one entity's fields into the positional parameters of a Room INSERT OR REPLACE statement,
 * for the Drink table under kind 0 or the CaffeineLog table under any other kind. createQuery
 * returns the SQL whose column order the bind indexes follow, so a column added to one must be
 * added at the same position in the other. A CaffeineLog row holds its drink's columns flat, after
 * its own six. The drink type is written as text by the converter held in the converter field,
 * whose type has to match the kind.
 */
package app.caffeine.database;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.storage.CaffeineLogDao;

import com.talvarex.dev.caffeinme.data.drink.DrinksDatabase_Impl;
import com.talvarex.dev.caffeinme.domain.drink.Drink;
import com.talvarex.dev.caffeinme.domain.drink.DrinkBrand;
import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog;

/**
 * Binds a Drink (kind 0) or a CaffeineLog (any other kind) for INSERT OR REPLACE. converter is
 * cast to DrinkDao for kind 0 and to CaffeineLogDao otherwise.
 */
public final class DrinkInsertionAdapter extends EntityInsertionAdapter {
    /**
     * Typed as Object so one field can hold either converter; bind casts it per kind, so a
     * converter of the wrong type throws ClassCastException on the first bind, not in the
     * constructor.
     */
    public final Object converter;

    public final int kind;

    public DrinkInsertionAdapter(Object converter, DrinksDatabase_Impl database, int kind) {
        super(database);
        this.kind = kind;
        this.converter = converter;
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object o) {
        switch (this.kind) {
            case 0: {
                final Drink entity = (Drink) o;
                stmt.bindLong(1, entity.getId());
                stmt.bindString(2, entity.getName());
                // description may be null and then goes in as SQL NULL; name is bound with no such
                // check.
                if (entity.getDescription() == null) {
                    stmt.bindNull(3);
                }
                else {
                    stmt.bindString(3, entity.getDescription());
                }
                stmt.bindLong(4, entity.getCaffeine());
                stmt.bindLong(5, entity.getServingSize());
                final String drinkTypeToString = DrinkDao.drinkTypeToString((DrinkDao) this.converter, entity.getDrinkType());
                stmt.bindString(6, drinkTypeToString);
                // SQLite has no boolean type, so the flags are stored as 1 or 0;
                // DrinkQueryCallable reads them back as true for any nonzero value.
                stmt.bindLong(7, entity.isUserDefined() ? 1 : 0);
                stmt.bindLong(8, entity.isPremium() ? 1 : 0);
                stmt.bindLong(9, entity.isFavourite() ? 1 : 0);
                // The brand's fields are read with no null check, so each Drink bound here needs a
                // brand; its icon id is an Integer that may be null and becomes NULL at position
                // 12.
                final DrinkBrand brand = entity.getBrand();
                stmt.bindLong(10, brand.getBrandId());
                stmt.bindString(11, brand.getBrandName());
                if (brand.getBrandIconResId() == null) {
                    stmt.bindNull(12);
                }
                else {
                    stmt.bindLong(12, brand.getBrandIconResId());
                }
                break;
            }
            default: {
                final CaffeineLog entity = (CaffeineLog) o;
                stmt.bindLong(1, entity.getLogId());
                stmt.bindLong(2, entity.getTimestamp());
                stmt.bindLong(3, entity.getLastUpdatedTimestamp());
                stmt.bindLong(4, entity.getSize());
                stmt.bindLong(5, entity.getCaffeineIntake());
                if (entity.getAdditionalInfo() == null) {
                    stmt.bindNull(6);
                }
                else {
                    stmt.bindString(6, entity.getAdditionalInfo());
                }
                // The nested drink is flattened into the same row, shifting every Drink column six
                // places, so description is 9 here instead of 3 and brandIconResId is 18 instead
                // of 12.
                final Drink drink = entity.getDrink();
                stmt.bindLong(7, drink.getId());
                stmt.bindString(8, drink.getName());
                if (drink.getDescription() == null) {
                    stmt.bindNull(9);
                }
                else {
                    stmt.bindString(9, drink.getDescription());
                }
                stmt.bindLong(10, drink.getCaffeine());
                stmt.bindLong(11, drink.getServingSize());
                // Here the drinkType text comes from CaffeineLogDao.toStorageName, not from
                // DrinkDao.
                final String storageName = CaffeineLogDao.toStorageName((CaffeineLogDao) this.converter, drink.getDrinkType());
                stmt.bindString(12, storageName);
                stmt.bindLong(13, drink.isUserDefined() ? 1 : 0);
                stmt.bindLong(14, drink.isPremium() ? 1 : 0);
                stmt.bindLong(15, drink.isFavourite() ? 1 : 0);
                final DrinkBrand brand = drink.getBrand();
                stmt.bindLong(16, brand.getBrandId());
                stmt.bindString(17, brand.getBrandName());
                if (brand.getBrandIconResId() == null) {
                    stmt.bindNull(18);
                }
                else {
                    stmt.bindLong(18, brand.getBrandIconResId());
                }
                break;
            }
        }
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            default: {
                // nullif(?, 0) turns a logId of 0 into NULL, so a log without an id yet is written
                // with NULL rather than 0, while a nonzero logId is written as given and any
                // conflict is handled by OR REPLACE.
                return "INSERT OR REPLACE INTO `CaffeineLog` (`logId`,`timestamp`,`lastUpdatedTimestamp`,`size`,`caffeineIntake`,`additionalInfo`,`id`,`name`,`description`,`caffeine`,`servingSize`,`drinkType`,`isUserDefined`,`isPremium`,`isFavourite`,`brandId`,`brandName`,`brandIconResId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
            case 0: {
                return "INSERT OR REPLACE INTO `Drink` (`id`,`name`,`description`,`caffeine`,`servingSize`,`drinkType`,`isUserDefined`,`isPremium`,`isFavourite`,`brandId`,`brandName`,`brandIconResId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        }
    }
}
