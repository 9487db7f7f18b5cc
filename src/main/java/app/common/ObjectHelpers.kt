/*
 * Small standalone helpers for hashing, string building, transaction setup and null checks.
 */
package app.common

import androidx.glance.unit.ColorProvider
import app.transactions.Transaction
import app.transactions.TransactionSource
import kotlin.jvm.internal.K_2

/**
 * Int arithmetic, so large hashes wrap around silently.
 */
internal fun hashCombine(provider: ColorProvider, index: Int, multiplier: Int): Int = (provider.hashCode() + index) * multiplier

/**
 * Returns the whole builder contents, not only the appended part.
 */
internal fun appendTypeName(reflection: K_2, type: Class<*>, builder: StringBuilder): String {
  builder.append(reflection.b(type))
  return builder.toString()
}

/**
 * Calls prepare before begin and returns the transaction already open.
 */
internal fun prepareEditor(readableDatabase: TransactionSource): Transaction {
    val transaction = readableDatabase.openTransaction()
    transaction.prepare()
    transaction.begin()
    return transaction
}

/**
 * Passes only for null, and any other value throws ClassCastException.
 */
internal fun requireNull(obj: Any?) {
  if (obj != null) {
    throw ClassCastException()
  }
}
