/*
 * Pairs the file store with a JournalCache built on that same store, so callers reach both through
 * one object; maxSize, directory and taskRunner are handed to the cache unchanged.
 */
package diskcache;

import fileio.FilePath;
import fileio.FileStore;

import tasks.TaskRunner;

public final class CacheHandle {
    public final FileStore fileSystem;
    public final JournalCache cache;

    public CacheHandle(
            long maxSize,
            FileStore fileSystem,
            FilePath directory,
            TaskRunner taskRunner
    ) {
        this.fileSystem = fileSystem;
        this.cache = new JournalCache(maxSize, fileSystem, directory, taskRunner);
    }
}
