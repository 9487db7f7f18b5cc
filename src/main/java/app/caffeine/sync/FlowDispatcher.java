/*
 * Flow that routes each collection through a DrinkSearchFilter built around the downstream
 * collector and the view model. kind 0 collects upstream as a CombinedFlow with filter mode 0; any
 * other kind collects it as an InternalFlow with mode 1.
 */
package app.caffeine.sync;

import coroutines.Continuation;
import flowinternal.InternalFlow;
import flows.CombinedFlow;
import flows.Flow;
import flows.FlowCollector;
import intrinsics.CoroutineSingletons;
import lang.Unit;

public final class FlowDispatcher implements Flow {
   public final int kind;
   public final Flow upstream;
   public final CaffeineViewModel owner;

   public FlowDispatcher(Flow upstream, CaffeineViewModel owner, int kind) {
      this.kind = kind;
      this.upstream = upstream;
      this.owner = owner;
   }

   @Override
   public final Object collect(FlowCollector collector, Continuation completion) {
      switch(this.kind) {
      case 0: {
         DrinkSearchFilter filter = new DrinkSearchFilter(collector, this.owner, 0);
         // upstream must really be a CombinedFlow for kind 0, or this cast throws
         // ClassCastException.
         Object result = ((CombinedFlow)this.upstream).collect(filter, completion);
         // A suspension marker is passed up unchanged so the caller suspends; any other result
         // becomes Unit.
         return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
      }
      default: {
         DrinkSearchFilter filter = new DrinkSearchFilter(collector, this.owner, 1);
         Object result = ((InternalFlow)this.upstream).collect(filter, completion);
         return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
      }
      }
   }
}
