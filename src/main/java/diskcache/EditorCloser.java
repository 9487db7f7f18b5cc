/*
 * Closeable adapter whose close forwards to the wrapped Editor, so it gets that method's run-once
 * guard.
 */
package diskcache;

import java.io.Closeable;

public final class EditorCloser implements Closeable {
    public final Editor editor;

    public EditorCloser(Editor editor) {
        this.editor = editor;
    }

    @Override
    public final void close() {
        this.editor.close();
    }
}
