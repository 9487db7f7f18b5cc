/*
 * Handle on an Entry that keeps the entry's lockingSourceCount raised until closed; close takes
 * effect only once and runs under the cache lock.
 */
package diskcache;

import execution.CacheExecutor;

import java.io.Closeable;
import java.io.IOException;

public final class Editor implements Closeable {
    public final Entry entry;
    public final JournalCache cache;
    public boolean closed;

    public Editor(JournalCache cache, Entry entry) {
        this.cache = cache;
        this.entry = entry;
    }

    @Override
    public final void close() {
        if (!this.closed) {
            this.closed = true;
            JournalCache cache = this.cache;
            synchronized (cache) {
                Entry entry = this.entry;
                // Pairs with the increment in Entry.openEditor. With two open editors, the first
                // close leaves the count at 1, and only the close that reaches 0 removes an entry
                // already marked zombie; an IOException from that removal is ignored.
                if (--entry.lockingSourceCount == 0 && entry.zombie) {
                    CacheExecutor executor = JournalCache.executor;
                    try {
                        cache.removeEntry(this.entry);
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }
}
