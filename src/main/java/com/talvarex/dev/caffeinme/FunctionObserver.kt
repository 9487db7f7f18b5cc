package com.talvarex.dev.caffeinme

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer that forwards every change to a Kotlin function. All kinds behave the same.
 */
class FunctionObserver(private val function: (Any?) -> Unit, val kind: Int) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality ignores kind: it matches any Observer that is also a FunctionAdapter with an equal
     * delegate function.
     */
    override fun equals(other: Any?) = other is Observer<*> && other is FunctionAdapter
            && function == other.getFunctionDelegate()

    /**
     * Uses the function's hash, consistent with equals.
     */
    override fun hashCode() = function.hashCode()

    override fun onChanged(value: Any?) = function(value)
}
