/*
 * Base for the directory entries the walker creates for each direction.
 */
package app.filetree;

import java.io.File;

public abstract class WalkNode extends FileEntry {
    public WalkNode(File file) {
        super(file);
    }
}
