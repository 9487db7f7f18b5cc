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

/**
 * Handles one intake value for the owning view model; it never suspends.
 */
public final class CaffeineIntakeLogger extends SuspendLambda implements ComposableFunction2 {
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
      // The boxed value is unboxed here, so a non-Number value fails with ClassCastException.
      lambda.intake = ((Number)value).intValue();
      return lambda;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      int intake = ((Number)value).intValue();
      // A fresh instance per call carries the intake value; the result of invokeSuspend is
      // discarded and Unit returned.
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
      LogLevel level = LogLevel.DEBUG;
      LoggerPortable logger = LoggerHolder.logger;
      // The message is built only when DEBUG logging is on; the thread name shows which thread
      // delivered the value.
      if (logger.isEnabled(level)) {
         StringBuilder message = new StringBuilder("Got last 12 hours caffeineIntake -> ");
         message.append(intake);
         message.append("   :::   ");
         message.append(Thread.currentThread().getName());
         logger.log(level, LogTags.tag(source), message.toString());
      }

      // The intake number is written into the owner's scrollPosition state.
      this.owner.scrollPosition.setIntValue(intake);
      return Unit.INSTANCE;
   }
}
