package app.caffeine.sync;

import app.coroutines.SuspendLambda;
import concurrency.CoroutineScope;
import coroutines.Continuation;
import functions.ComposableFunction2;
import intrinsics.CoroutineSingletons;
import lang.Unit;
import logs.LogLevel;
import logs.LoggerHolder;
import logs.LoggerPortable;
import results.ResultKt;
import tags.LogTags;

import java.util.List;

/**
 * Runs for each drinks list but keeps none of it; it only logs and never suspends.
 */
public final class CollectDrinksLambda extends SuspendLambda implements ComposableFunction2 {
   public final CoroutineScope owner;

   public CollectDrinksLambda(CoroutineScope owner, Continuation completion) {
      super(2, completion);
      this.owner = owner;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // The list argument is dropped, so the new instance carries only the scope.
      return new CollectDrinksLambda(this.owner, completion);
   }

   @Override
   public final Object invoke(Object drinks, Object completion) {
      CollectDrinksLambda lambda = (CollectDrinksLambda)this.create((List)drinks, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      lambda.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      CoroutineScope owner = this.owner;
      LogLevel level = LogLevel.DEBUG;
      LoggerPortable logger = LoggerHolder.logger;
      // Logging happens only when DEBUG is enabled; otherwise the call has no effect.
      if (logger.isEnabled(level)) {
         logger.log(level, LogTags.tag(owner), "Collecting drinks list ...");
      }

      return Unit.INSTANCE;
   }
}
