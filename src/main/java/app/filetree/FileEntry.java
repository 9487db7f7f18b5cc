/*
 * Base traversal entry holding a root file, whose nextFile returns files until it returns null.
 */
package app.filetree;

import java.io.File;

public abstract class FileEntry {
    public final File root;
    
    public FileEntry(File root) {
        this.root = root;
    }

    public abstract File nextFile();
}
