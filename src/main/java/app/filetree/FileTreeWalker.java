/*
 * Walks a file tree depth-first using a stack of FileEntry objects. The constructor pushes a walk
 * node for a directory root or a FileNode for a plain file; if the root is neither, it leaves the
 * stack empty and sets a to 2. Method a pops entries whose nextFile returns null and pushes a new
 * walk node for each subdirectory other than the entry's own root. It stops at the first other
 * file, storing it in b and setting a to 1, or sets a to 2 once the stack is empty.
 */
package app.filetree;

import java.io.File;
import java.util.ArrayDeque;

import kotlin.NoWhenBranchMatchedException;

public final class FileTreeWalker extends x2.b {
    public final AppInitCoroutine options;
    public final ArrayDeque stack;

    public FileTreeWalker(AppInitCoroutine options) {
        boolean isDirectory;
        this.options = options;
        ArrayDeque arrayDeque = new ArrayDeque();
        this.stack = arrayDeque;
        isDirectory = ((File) options.root).isDirectory();
        File root = (File) options.root;
        if (isDirectory) {
            arrayDeque.push(newWalkNode(root));
        } else {
            if (root.isFile()) {
                arrayDeque.push(new FileNode(root));
                return;
            }
            this.a = 2;
        }
    }

    @Override
    public final void a() {
        int size;
        int intValue;
        File nextFile;
        while (true) {
            ArrayDeque arrayDeque = this.stack;
            FileEntry fileEntry = (FileEntry) arrayDeque.peek();
            if (fileEntry == null) {
                nextFile = null;
                break;
            }
            nextFile = fileEntry.nextFile();
            if (nextFile == null) {
                arrayDeque.pop();
            } else if (nextFile.equals(fileEntry.root) || !nextFile.isDirectory()) {
                break;
            } else {
                size = arrayDeque.size();
                this.options.getClass();
                // The depth cap is Integer.MAX_VALUE, so in practice the stack size never reaches
                // it and every subdirectory is descended into.
                intValue = Integer.MAX_VALUE;
                if (size >= intValue) {
                    break;
                } else {
                    arrayDeque.push(newWalkNode(nextFile));
                }
            }
        }
        if (nextFile != null) {
            this.b = nextFile;
            this.a = 1;
        } else {
            this.a = 2;
        }
    }

    public final WalkNode newWalkNode(File file) {
        WalkNode walkNode;
        // The direction setting picks the node type for each directory; an unmatched value throws
        // NoWhenBranchMatchedException.
        WalkDirection walkDirection = (WalkDirection) this.options.direction;
        switch (walkDirection) {
            case TOP_DOWN:
                walkNode = new TopDownWalkNode(this, file);
                break;
            case BOTTOM_UP:
                walkNode = new BottomUpWalkNode(this, file);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return walkNode;
    }
}
