/*
 * Suspend lambda that receives a long and writes it into the static CaffeInMeApp.epoch2024Millis.
 * create unboxes the value into a fresh instance, and invoke runs that instance's body at once and
 * returns Unit.
 */
package app.caffeine.sync;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import com.talvarex.dev.caffeinme.CaffeInMeApp;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.ResultKt;

public final class StoreTimestampLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public long timestamp;

   public StoreTimestampLambda(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      StoreTimestampLambda lambda = new StoreTimestampLambda(2, completion);
      // Any Number is accepted; a Double is truncated toward zero by longValue.
      lambda.timestamp = ((Number)value).longValue();
      return lambda;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      long timestamp = ((Number)value).longValue();
      // Running a new instance leaves this object's timestamp untouched.
      StoreTimestampLambda lambda = (StoreTimestampLambda)this.create(Long.valueOf(timestamp), (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      lambda.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      long timestamp = this.timestamp;
      // Each call overwrites the static field, so the last value delivered wins for the whole
      // process.
      CaffeInMeApp.epoch2024Millis = timestamp;
      return Unit.INSTANCE;
   }
}
