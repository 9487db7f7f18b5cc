/*
 * Cleanup pass over a JournalCache, run as a coroutine body. While holding the cache's lock, and
 * only if the cache is initialized and not closed, it processes the journal and then rebuilds it
 * once redundant operations have piled up. I/O failures are recorded as flags on the cache instead
 * of being thrown, and the method returns Unit whether or not the work ran.
 */
package diskcache;

import app.support.ApplicationContextHelper;

import fileio.DiscardingSink;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.io.IOException;

public final class CleanupRunnable extends SuspendLambda implements Function2 {
    public final JournalCache cache;

    public CleanupRunnable(JournalCache cache, Continuation completion) {
        super(2, completion);
        this.cache = cache;
    }

    public final Object invoke(Object scope, Object completion) {
        return ((CleanupRunnable) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    public final Continuation create(Object value, Continuation completion) {
        return new CleanupRunnable(this.cache, completion);
    }

    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        // Holding the cache's monitor keeps these steps from interleaving with other code that
        // locks the same JournalCache, such as Editor.close.
        synchronized (this.cache) {
            if (this.cache.initialized && !this.cache.closed) {

                try {
                    this.cache.processJournal();
                } catch (IOException e) {
                    // A failed journal read is only recorded; the rebuild check below still runs.
                    this.cache.hasJournalErrors = true;
                }

                try {
                    TextFieldIconsGuard.touch();
                } catch (RuntimeException ignored) {
                }

                try {
                    JournalCache cache = this.cache;
                    boolean rebuildRequired;
                    // rebuild once enough redundant operations have accumulated
                    rebuildRequired = this.cache.redundantOpCount >= 2000;
                    if (rebuildRequired) {
                        cache.rebuildJournal();
                    }
                } catch (IOException e) {
                    this.cache.mostRecentRebuildFailed = true;
                    // After a failed rebuild, later journal writes go into a discarding sink
                    // instead of the journal file.
                    this.cache.journalWriter = ApplicationContextHelper.blackHole(new DiscardingSink());
                }

                return Unit.INSTANCE;
            }
        }

        return Unit.INSTANCE;
    }
}
