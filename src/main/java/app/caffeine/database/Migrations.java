/*
 * Holds one shared instance per schema step, each built from a starting version, a target version
 * and a distinct third index from 0 to 5.
 */
package app.caffeine.database;

public abstract class Migrations {
  public static final DrinksMigration migration1To2 = new DrinksMigration(1, 2, 0);

  public static final DrinksMigration migration2To3 = new DrinksMigration(2, 3, 1);

  public static final DrinksMigration migration3To4 = new DrinksMigration(3, 4, 2);

  public static final DrinksMigration migration4To5 = new DrinksMigration(4, 5, 3);

  /**
   * This one jumps from 5 straight to 7, while the next one covers databases already at version 6.
   */
  public static final DrinksMigration migration5To7 = new DrinksMigration(5, 7, 4);

  public static final DrinksMigration migration6To7 = new DrinksMigration(6, 7, 5);
}
