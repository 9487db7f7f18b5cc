/*
 * Saved state that lets TextFieldIcons.emit resume after it suspends.
 */
package app.caffeine.sync;

import app.billing2.TextFieldIcons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

/**
 * Continuation for TextFieldIcons.emit; result and label survive a suspension.
 */
public final class EmitCollectContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   /**
    * The emitter whose emit is re-entered on resume.
    */
   public final TextFieldIcons emitter;

   public EmitCollectContinuation(TextFieldIcons emitter, Continuation completion) {
      super(completion);
      this.emitter = emitter;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      // emit gets a null value here, since the state it needs is kept in this object and the sign
      // bit of label flags the resume.
      return this.emitter.emit(null, this);
   }
}
