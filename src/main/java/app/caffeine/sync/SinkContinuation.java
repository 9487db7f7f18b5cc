/*
 * Saved state for resuming DrinkSearchFilter.emit: the resume result and a label marking progress.
 */
package app.caffeine.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SinkContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final DrinkSearchFilter collector;

   public SinkContinuation(DrinkSearchFilter collector, Continuation completion) {
      super(completion);
      this.collector = collector;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks a resume; emit is re-entered with a null value and takes its state from
      // this object.
      this.label |= Integer.MIN_VALUE;
      return this.collector.emit(null, this);
   }
}
