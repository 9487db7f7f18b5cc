/*
 * Presents one of several kinds of source as a Flow of Any?, and kind chooses at collect time how
 * values reach the collector. Each branch casts source unchecked, so the caller must pair every
 * kind with a matching source.
 */
package com.talvarex.dev.caffeinme

import collectors.ForwardingCollector
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

// One flow class; kind selects how source is collected.
class FlowAdapter : Flow<Any?> {
    /**
     * Kinds 0 to 6 each have their own branch, and any other value takes the last one.
     */
    private val kind: Int

    private val source: Any?

    constructor(source: Any?, kind: Int) {
        this.kind = kind
        this.source = source
    }

    /**
     * Fixes kind 4, so the block later runs with a wrapper around the collector as its receiver.
     */
    constructor(block: suspend FlowCollector<Any?>.() -> Unit) {
        this.kind = 4
        this.source = block
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> (source as Flow<Any?>).collect(ForwardingCollector(collector, 3))
            // Emits elements in array order, and an empty array emits nothing.
            1 -> for (element in source as Array<*>) {
                collector.emit(element)
            }
            2 -> collector.emit(source)
            3 -> {
                // A new object for each collect call, compared by reference in the catch.
                val marker = Any()
                try {
                    (source as Flow<Any?>).collect(d4.g(kotlin.jvm.internal.G_2(0), collector, marker))
                } catch (e: AbortFlowException) {
                    // Only an abort raised by this collection ends it quietly.
                    if (e.a !== marker) throw e
                }
            }
            4 -> {
                val safeCollector = e4.G_2(collector, coroutineContext)
                try {
                    (source as suspend FlowCollector<Any?>.() -> Unit).invoke(safeCollector)
                } finally {
                    // Sits in finally so the wrapper is released even when the block throws or is
                    // cancelled.
                    safeCollector.releaseIntercepted()
                }
            }
            5 -> suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                val scope = e4.B_2(continuation.context, continuation)
                Q2.J_2.A(scope, scope, e4.C_2(source as d4.s_2, collector, null))
            }
            // Kind 0, kind 6 and all other kinds differ only in the number passed to
            // ForwardingCollector.
            6 -> (source as Flow<Any?>).collect(ForwardingCollector(collector, 6))
            else -> (source as Flow<Any?>).collect(ForwardingCollector(collector, 7))
        }
    }
}
