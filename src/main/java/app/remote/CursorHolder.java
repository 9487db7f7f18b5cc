/*
 * Mutable box around one Cursor reference, null until something assigns it.
 */
package app.remote;

import android.database.Cursor;

public final class CursorHolder {
   public Cursor cursor;
}
