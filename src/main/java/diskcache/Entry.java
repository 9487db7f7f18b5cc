/*
 * Per-key record in a JournalCache: two clean file paths, two matching .tmp paths, two lengths,
 * and the flags that decide whether a handle may be opened. openEditor returns an Editor only for
 * an entry that is readable, not a zombie and without an active writer, and whose clean files all
 * exist. It counts the editors it hands out in lockingSourceCount.
 */
package diskcache;

import fileio.FilePath;

import java.io.IOException;
import java.util.ArrayList;

public final class Entry {
    public final String key;
    public final long[] lengths;
    public final ArrayList cleanFiles;
    public final ArrayList dirtyFiles;
    public boolean readable;
    public final JournalCache cache;
    public boolean zombie;
    public int lockingSourceCount;
    public EntryWriter currentEditor;

    public Entry(JournalCache cache, String key) {
        this.cache = cache;
        this.key = key;
        this.lengths = new long[2];
        this.cleanFiles = new ArrayList(2);
        this.dirtyFiles = new ArrayList(2);
        StringBuilder fileBuilder = new StringBuilder(key).append('.');
        // For key "abc" the loop yields abc.0 and abc.0.tmp, then abc.1 and abc.1.tmp; setLength
        // cuts the builder back to "abc." before each index.
        int truncateTo = fileBuilder.length();

        // each entry is backed by two files: "<key>.<index>" and its "<key>.<index>.tmp" counterpart
        for (int fileIndex = 0; fileIndex < 2; fileIndex++) {
            fileBuilder.append(fileIndex);
            this.cleanFiles.add(this.cache.directory.child(fileBuilder.toString()));
            fileBuilder.append(".tmp");
            this.dirtyFiles.add(this.cache.directory.child(fileBuilder.toString()));
            fileBuilder.setLength(truncateTo);
        }

    }

    public final Editor openEditor() {
        if (!this.readable) {
            return null;
        }
        if (this.currentEditor == null && !this.zombie) {
            ArrayList files = this.cleanFiles;
            int fileCount = files.size();

            int i;
            for (i = 0; i < fileCount; ++i) {

                FilePath file = (FilePath) files.get(i);
                // A missing clean file means the entry can't be served, so it is dropped from the
                // cache and null is returned; an IOException from the removal is swallowed.
                if (!this.cache.fileSystem.exists(file)) {
                    try {
                        this.cache.removeEntry(this);
                    } catch (IOException ignored) {
                    }

                    return null;
                }
            }

            ++this.lockingSourceCount;
            return new Editor(this.cache, this);
        } else {
            return null;
        }
    }
}
