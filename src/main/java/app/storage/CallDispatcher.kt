package app.storage

import M3.l_2
import M3.o_2
import Y2.B_2
import Y2.D_2
import Y2.F_2
import Y2.Q_2
import com.talvarex.dev.caffeinme.data.drink.DrinksDatabase_Impl
import p3.t_2
import java.io.InterruptedIOException
import java.util.ArrayDeque
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Field roles depend on the constructor; only the no-argument constructor creates the three deques
 * used by the call-dispatch methods.
 */
class CallDispatcher : J3.g {
    /** Ready async calls in the order they'll be run.  */
    @JvmField
    val readyAsyncCalls: Any

    /** Running asynchronous calls.  */
    @JvmField
    val runningAsyncCalls: Any

    @JvmField
    val finishedCalls: Any

    @JvmField
    var executorService: Any? = null

    constructor(storageManager: o_2, module: B_2) {
        executorService = storageManager
        readyAsyncCalls = module
        val factory = F_2(this, 1)
        val manager = storageManager as l_2
        runningAsyncCalls = manager.b(factory)
        finishedCalls = manager.b(F_2(this, 0))
    }

    constructor(proto: r3.F_2, resolver: p3.i, metadata: s3.a_2, classCallback: B3.h_2) {
        executorService = resolver
        readyAsyncCalls = metadata
        runningAsyncCalls = classCallback
        // associateBy keeps the last entry when two entries resolve to the same key.
        finishedCalls = proto.g_2.associateBy { a.a_2.k(executorService as p3.i, (it as r3.j_2).e_2) }
    }

    constructor() {
        readyAsyncCalls = ArrayDeque<Any?>()
        runningAsyncCalls = ArrayDeque<Any?>()
        finishedCalls = ArrayDeque<Any?>()
    }

    constructor(database: DrinksDatabase_Impl) {
        executorService = database
        readyAsyncCalls = K.b(database, 1)
        runningAsyncCalls = N.g(database, 2)
        finishedCalls = K.c(database, 1)
    }

    constructor(owner: C0.g, signature: t_2) {
        finishedCalls = owner
        runningAsyncCalls = owner
        executorService = signature
        readyAsyncCalls = ArrayList<Any?>()
    }

    /** Removes a call that must be in flight, then promotes waiting calls.  */
    fun finishCall(calls: ArrayDeque<Any?>, call: Any?) {
        synchronized(this) {
            // The call is removed under the lock, but promotion runs after the lock is released.
            if (!calls.remove(call)) throw AssertionError("Call wasn't in-flight!")
        }
        promoteReadyCalls()
    }

    /** Releases the call's per-host slot and finishes it as a running async call.  */
    @Suppress("UNCHECKED_CAST")
    fun finishAsyncCall(call: w4.f) {
        // The per-host count is lowered before promotion, so the freed slot can be used right
        // away.
        call.b.decrementAndGet()
        finishCall((runningAsyncCalls as ArrayDeque<Any?>), call)
    }

    @Suppress("UNCHECKED_CAST")
    fun resolveClass(classId: w3.b, list: List<*>): Y2.f {
        val request = D_2(classId, list)
        return (finishedCalls as M3.e<Any, Any>).invoke(request) as Y2.f
    }

    @Suppress("UNCHECKED_CAST")
    fun promoteReadyCalls() {
        // Reads a static of the utility class, which keeps it initialized
        t4.b.a
        val executableCalls = mutableListOf<w4.f>()
        synchronized(this) {
            val iterator: MutableIterator<*> = (readyAsyncCalls as ArrayDeque<*>).iterator()
            while (iterator.hasNext()) {
                val asyncCall = iterator.next() as w4.f
                // At most 64 calls run at once; break leaves the remaining calls queued in their
                // order.
                if ((runningAsyncCalls as ArrayDeque<*>).size >= 64) break
                // At most five calls per host run at once
                if (asyncCall.b.get() < 5) {
                    iterator.remove()
                    asyncCall.b.incrementAndGet()
                    executableCalls.add(asyncCall)
                    (runningAsyncCalls as ArrayDeque<Any?>).add(asyncCall)
                }
            }
            synchronized(this) {
                (runningAsyncCalls as ArrayDeque<*>).size
                (finishedCalls as ArrayDeque<*>).size
            }
        }
        // Calls are handed to the executor outside the dispatcher lock.
        for (asyncCall in executableCalls) {
            val executorService: ThreadPoolExecutor = synchronized(this) {
                // The executor is created lazily with no core threads, no thread limit, a
                // 60-second idle timeout and a SynchronousQueue, so each task goes straight to an
                // idle or new thread.
                if (this.executorService == null) {
                    val name = t4.b.f + " Dispatcher"
                    this.executorService = ThreadPoolExecutor(
                        0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS,
                        SynchronousQueue<Runnable>(), t4.a_2(name, false)
                    )
                }
                this.executorService as ThreadPoolExecutor
            }
            val realCall = asyncCall.c
            realCall.a.a
            t4.b.a
            try {
                try {
                    executorService.execute(asyncCall)
                    // On success finishAsyncCall is not called here.
                    continue
                } catch (e1: RejectedExecutionException) {
                    // Rejection is reported as an InterruptedIOException that keeps the original
                    // exception as its cause.
                    val ioException = InterruptedIOException("executor rejected")
                    ioException.initCause(e1)
                    realCall.h(ioException)
                    val callback = asyncCall.a
                    if (!realCall.t) {
                        (callback.c as a4.l_2<Any?>).resumeWith(Result.failure(ioException))
                    }
                }
            } catch (e1: Throwable) {
                // Any other throwable still releases the call's slots before it is rethrown.
                realCall.a.a.finishAsyncCall(asyncCall)
                throw e1
            }
            // This releases a rejected call's slots and re-enters promoteReadyCalls.
            realCall.a.a.finishAsyncCall(asyncCall)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun flushCollected() {
        val collected = readyAsyncCalls as ArrayList<*>
        // Nothing is stored when no elements were collected.
        if (!collected.isEmpty()) {
            ((runningAsyncCalls as C0.g).c_2 as HashMap<Any?, Any?>).put(executorService as t_2, collected)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun visitIndexed(index: Int, classId: w3.b, source: d3.a_2): p3.e {
        val signature = executorService as t_2
        // The key adds the index to the signature text, for example "x" with index 0 gives "x@0".
        val key = t_2(signature.a + "@" + index)
        val owner = finishedCalls as C0.g
        // The list for a key is created once and reused, so repeated visits append to the same
        // list.
        var list = (owner.c_2 as HashMap<Any?, Any?>)[key] as MutableList<Any?>?
        if (list == null) {
            list = ArrayList()
            (owner.c_2 as HashMap<Any?, Any?>)[key] = list
        }
        return (owner.b_2 as p3.f).s(classId, source, list)
    }

    override fun o(classId: w3.b): J3.f? {
        // An unknown classId returns null before the callback is invoked.
        val classProto = (finishedCalls as LinkedHashMap<*, *>)[classId] as r3.j_2? ?: return null
        (runningAsyncCalls as B3.h_2).invoke(classId)
        val source = Q_2.h
        val resolver = executorService as p3.i
        val metadata = readyAsyncCalls as s3.a_2
        return J3.f(resolver, classProto, metadata, source)
    }
}
