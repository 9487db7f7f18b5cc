package app.caffeine.sync;

import app.billing2.Emitter;
import app.coroutines.ContinuationImpl;
import coroutines.Continuation;

/**
 * Continuation for Emitter.emit; result and label survive a suspension.
 */
public final class EmitCollectContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final Emitter emitter;

   public EmitCollectContinuation(Emitter emitter, Continuation completion) {
      super(completion);
      this.emitter = emitter;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      // Re-enters emit with a null value and this continuation.
      return this.emitter.emit(null, this);
   }
}
