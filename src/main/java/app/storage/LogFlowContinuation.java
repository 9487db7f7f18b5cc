/*
 * Continuation used while a TextFieldIcons emit is suspended. When resumed, it stores the result,
 * sets the flag bit in state and calls emit again with itself.
 */
package app.storage;

import app.billing2.TextFieldIcons;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LogFlowContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final TextFieldIcons collector;


    public LogFlowContinuation(TextFieldIcons textFieldIcons, Continuation continuation) {
        super(continuation);
        this.collector = textFieldIcons;
    }


    @Override
    public final Object invokeSuspend(Object obj) {
        // The result is stored before emit is re-entered, so it is already in place when emit
        // runs.
        this.result = obj;
        // high bit marks the continuation as resumed for the collector's state machine
        this.state |= 0x80000000;
        // The value argument is null on re-entry, and this continuation is passed along with it.
        return this.collector.emit(null, this);
    }

}
