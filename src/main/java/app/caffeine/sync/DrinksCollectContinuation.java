/*
 * Holds the saved state of DrinkSearchFilter.emit between suspensions: the collector, the drinks
 * and pending lists, plus result and label.
 */
package app.caffeine.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

import java.util.List;

public final class DrinksCollectContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public FlowCollector collector;
   public List drinks;
   public List pending;
   public final DrinkSearchFilter owner;

   public DrinksCollectContinuation(DrinkSearchFilter owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit of label marks this object as resumed; emit is re-entered with a null
      // value and relies on the saved fields.
      this.label |= Integer.MIN_VALUE;
      return this.owner.emit(null, this);
   }
}
