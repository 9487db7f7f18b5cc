package app.caffeine.database

/** The caffeine-log write task (0 insert, 1 delete, other update) under the name the updater uses. */
typealias CaffeineLogWriteTask = app.storage.DatabaseTask
