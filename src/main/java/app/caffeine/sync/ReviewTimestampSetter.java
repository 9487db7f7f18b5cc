/*
 * Implements by hand a Kotlin suspend lambda that edits DataStore preferences, setting
 * lastAppReviewTimestamp to the current time.
 */
package app.caffeine.sync;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.settings.PreferenceKeys;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.ResultKt;

/**
 * Writes the current wall-clock time into the preferences it is handed; it never suspends.
 */
public final class ReviewTimestampSetter extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Set only by create on the new lambda; the instance that invoke is called on keeps its own
    * value untouched.
    */
   public Object prefs;

   public ReviewTimestampSetter(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Continuation create(Object prefs, Continuation completion) {
      ReviewTimestampSetter lambda = new ReviewTimestampSetter(2, completion);
      lambda.prefs = prefs;
      return lambda;
   }

   @Override
   public final Object invoke(Object prefs, Object completion) {
      // The argument must be MutablePreferences, or the cast throws.
      ReviewTimestampSetter lambda = (ReviewTimestampSetter)this.create((MutablePreferences)prefs, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      // The body never suspends, so its result is dropped and Unit is returned directly.
      lambda.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      MutablePreferences prefs = (MutablePreferences)this.prefs;
      // This is wall-clock time, so it shifts if the device clock is changed.
      long now = System.currentTimeMillis();
      // Overwrites any earlier value under lastAppReviewTimestamp with the current epoch
      // milliseconds.
      prefs.set(PreferenceKeys.lastAppReviewTimestamp, new Long(now));
      return Unit.INSTANCE;
   }
}
