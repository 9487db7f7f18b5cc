/*
 * Holds a coroutine context and caches the continuation its interceptor returns. intercepted()
 * asks the interceptor once and reuses the result. releaseIntercepted() hands a distinct one back
 * and then stores CompletedContinuation, so later intercepted() calls return that marker instead
 * of intercepting again.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

abstract class ContinuationImpl(
    private val _context: CoroutineContext?,
    completion: Continuation<Any?>?
) : CacheImportContinuation(completion) {

    /**
     * With a null completion the context is null, and reading context then fails on the !! check.
     */
    constructor(completion: Continuation<Any?>?) : this(completion?.context, completion)

    @Transient
    private var intercepted: Continuation<Any?>? = null

    override val context: CoroutineContext
        get() = _context!!

    fun intercepted(): Continuation<Any?> {
        var interceptedContinuation = intercepted
        if (interceptedContinuation == null) {
            interceptedContinuation = context[ContinuationInterceptor]?.interceptContinuation(this) ?: this
            intercepted = interceptedContinuation
        }
        return interceptedContinuation
    }

    override fun releaseIntercepted() {
        val intercepted = intercepted
        if (intercepted != null && intercepted !== this) {
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
        }
        this.intercepted = CompletedContinuation
    }
}
