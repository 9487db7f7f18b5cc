/*
 * Three plain int counters, all starting at zero, with no locking of their own.
 */
package app.remote;

public final class SyncCounters {
   public int pendingCount = 0;
   public int successCount = 0;
   public int failureCount = 0;
}
