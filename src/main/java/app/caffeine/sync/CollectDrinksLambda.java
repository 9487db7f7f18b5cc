/*
 * Suspend lambda invoked with each emitted drinks list; its only effect is a DEBUG log tagged with
 * the owner scope's class, and the list itself is never read. It has no suspension point, so
 * invoke returns Unit straight after running the body.
 */
package app.caffeine.sync;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import logcat.LogPriority;
import logcat.LogcatLogger;
import logcat.LogcatKt;
import kotlin.ResultKt;

import java.util.List;

public final class CollectDrinksLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public final CoroutineScope owner;

   public CollectDrinksLambda(CoroutineScope owner, Continuation completion) {
      super(2, completion);
      this.owner = owner;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // The emitted value is dropped here, as the body needs nothing but owner.
      return new CollectDrinksLambda(this.owner, completion);
   }

   @Override
   public final Object invoke(Object drinks, Object completion) {
      // The cast makes a non-List argument fail with ClassCastException before any logging
      // happens.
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
      LogPriority level = LogPriority.DEBUG;
      LogcatLogger logger = LogcatLogger.Companion.getLogger();
      // Logging is skipped entirely when DEBUG is not loggable.
      if (logger.isLoggable(level)) {
         logger.log(level, LogcatKt.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(owner), "Collecting drinks list ...");
      }

      return Unit.INSTANCE;
   }
}
