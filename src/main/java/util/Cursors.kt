/*
 * Exposes Cursor.close() as a function on a singleton object.
 */
package util

import android.database.Cursor

object Cursors {
    fun close(cursor: Cursor) = cursor.close()
}
