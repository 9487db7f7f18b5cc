/*
 * Saves the daily caffeine intake int under PreferenceKeys.dailyCaffeineIntake, boxed to match
 * that key's Integer type. A call goes from invoke to create, which clones the lambda with the
 * same dailyIntake and stores the given preferences, and then to invokeSuspend, which sets the key
 * and returns Unit.
 */
package app.settings;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SetDailyIntakeLambda extends SuspendLambda implements Function2<Object, Object, Object> {
	public final int dailyIntake;
	public Object preferences;

	public SetDailyIntakeLambda(int dailyIntake, Continuation completion) {
		super(2, completion);
		this.dailyIntake = dailyIntake;
	}

	/**
	 * The object argument is kept only on the new instance; this instance's preferences field
	 * stays as it was.
	 */
	public final Continuation create(Object object, Continuation completion) {
		SetDailyIntakeLambda lambda = new SetDailyIntakeLambda(this.dailyIntake, completion);
		lambda.preferences = object;
		return lambda;
	}

	public final Object invoke(Object object, Object completion) {
		SetDailyIntakeLambda lambda = (SetDailyIntakeLambda) this.create(object, (Continuation) completion);
		Unit unit = Unit.INSTANCE;
		lambda.invokeSuspend(unit);
		return unit;
	}

	public final Object invokeSuspend(Object $result) {
		CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure($result);
		MutablePreferences preferences = (MutablePreferences) this.preferences;
		preferences.set(PreferenceKeys.dailyCaffeineIntake, new Integer(dailyIntake));
		return Unit.INSTANCE;
	}
}
