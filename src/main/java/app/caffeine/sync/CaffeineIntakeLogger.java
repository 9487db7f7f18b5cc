/*
 * Suspend lambda that receives an intake count, logs it at DEBUG with the current thread's name,
 * and stores it in the owner's recentIntake state. create builds a fresh copy that shares source
 * and owner and unboxes the value into intake, and invoke runs that copy's body at once. The body
 * has no suspension point, so invoke always returns Unit.
 */
package app.caffeine.sync;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import logcat.LogPriority;
import logcat.LogcatKt;
import logcat.LogcatLogger;
import kotlin.ResultKt;

public final class CaffeineIntakeLogger extends SuspendLambda implements Function2<Object, Object, Object> {
   public int intake;
   public final CoroutineScope source;
   public final CaffeineViewModel owner;

   public CaffeineIntakeLogger(CoroutineScope source, CaffeineViewModel owner, Continuation completion) {
      super(2, completion);
      this.source = source;
      this.owner = owner;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      CaffeineIntakeLogger lambda = new CaffeineIntakeLogger(this.source, this.owner, completion);
      // Any Number is accepted; intValue narrows it, so a Long outside int range wraps around.
      lambda.intake = ((Number)value).intValue();
      return lambda;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      int intake = ((Number)value).intValue();
      // A new instance per call keeps each value in its own intake field instead of overwriting
      // this one.
      CaffeineIntakeLogger lambda = (CaffeineIntakeLogger)this.create(Integer.valueOf(intake), (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      lambda.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      int intake = this.intake;
      CoroutineScope source = this.source;
      LogPriority level = LogPriority.DEBUG;
      LogcatLogger logger = LogcatLogger.Companion.getLogger();
      // The message is only built when DEBUG is loggable, so no string work happens otherwise.
      if (logger.isLoggable(level)) {
         StringBuilder message = new StringBuilder("Got last 12 hours caffeineIntake -> ");
         message.append(intake);
         message.append("   :::   ");
         message.append(Thread.currentThread().getName());
         // The tag comes from the outer class simple name of the source scope, not from this
         // lambda.
         logger.log(level, LogcatKt.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(source), message.toString());
      }

      // The intake number is written into the owner's recentIntake state.
      this.owner.recentIntake.setIntValue(intake);
      return Unit.INSTANCE;
   }
}
