/*
 * Three-argument suspend lambda whose collector and error arguments are both discarded; each
 * invoke builds a fresh instance and runs a body that does nothing but return Unit, so an error
 * handed to it is neither logged nor rethrown.
 */
package app.caffeine.sync;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.ResultKt;

public final class FlowErrorLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {
   public FlowErrorLambda(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Object invoke(Object collector, Object error, Object completion) {
      FlowErrorLambda lambda = new FlowErrorLambda(3, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      // Passing Unit means throwOnFailure in the body never throws.
      lambda.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      return Unit.INSTANCE;
   }
}
