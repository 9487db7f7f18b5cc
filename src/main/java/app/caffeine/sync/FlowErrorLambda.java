package app.caffeine.sync;

import app.coroutines.SuspendLambda;
import coroutines.Continuation;
import functions.ComposableFunction3;
import intrinsics.CoroutineSingletons;
import lang.Unit;
import results.ResultKt;

/**
 * Ignores both the collector and the error, emits nothing, and completes with Unit.
 */
public final class FlowErrorLambda extends SuspendLambda implements ComposableFunction3 {
   public FlowErrorLambda(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Object invoke(Object collector, Object error, Object completion) {
      // A fresh instance per call; its invokeSuspend result is discarded.
      FlowErrorLambda lambda = new FlowErrorLambda(3, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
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
