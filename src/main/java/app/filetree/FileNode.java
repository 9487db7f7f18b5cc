/*
 * Traversal entry for a root that is a plain file; the visited flag stops it after one result.
 */
package app.filetree;

import java.io.File;

public final class FileNode extends FileEntry {
    public boolean visited;

    public FileNode(File root) {
        super(root);
    }

    // Returns the file once, then null.
    @Override
    public final File nextFile() {
        boolean z = this.visited;
        if (z) {
            return null;
        }
        this.visited = true;
        return this.root;
    }
}
