/*
 * Continuation for TextFieldIcons.emit: invokeSuspend stores the resumed value, sets the high bit
 * of label so emit can tell it is being resumed, and calls emit again with itself.
 */
package app.billing2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SecondEmitContinuation extends ContinuationImpl {
    public final TextFieldIcons this$0;
    public Object result;
    public int label;
    
    public SecondEmitContinuation(TextFieldIcons emitter, Continuation completion) {
        super(completion);
        this.this$0 = emitter;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
