/*
 * Writes the caffeine sleep threshold int under PreferenceKeys.caffeineSleepThreshold. Only the
 * threshold is captured; create pairs it with the preferences object from invoke on a fresh
 * instance, and invokeSuspend sets the key with no suspension point.
 */
package app.settings;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SetSleepThresholdLambda extends SuspendLambda implements Function2<Object, Object, Object> {
	public final int threshold;
	public Object preferences;

	public SetSleepThresholdLambda(int threshold, Continuation completion) {
		super(2, completion);
		this.threshold = threshold;
	}

	public final Continuation create(Object object, Continuation completion) {
		SetSleepThresholdLambda lambda = new SetSleepThresholdLambda(this.threshold, completion);
		lambda.preferences = object;
		return lambda;
	}

	public final Object invoke(Object object, Object completion) {
		SetSleepThresholdLambda lambda = (SetSleepThresholdLambda) this.create(object, (Continuation) completion);
		Unit unit = Unit.INSTANCE;
		lambda.invokeSuspend(unit);
		// invoke always reports Unit; invokeSuspend's own return value is not passed on.
		return unit;
	}

	public final Object invokeSuspend(Object $result) {
		CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure($result);
		MutablePreferences preferences = (MutablePreferences) this.preferences;
		// Boxed to Integer to match the key's declared Preferences.Key<Integer> type.
		preferences.set(PreferenceKeys.caffeineSleepThreshold, new Integer(threshold));
		return Unit.INSTANCE;
	}
}
