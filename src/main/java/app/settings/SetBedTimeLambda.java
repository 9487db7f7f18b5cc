/*
 * Coroutine body that writes the captured bed-time long into a MutablePreferences under
 * PreferenceKeys.bedTime. invoke hands its (preferences, continuation) pair to create, which
 * builds a copy with the same bedTime and the preferences bound, then runs that copy's
 * invokeSuspend, which finishes without suspending.
 */
package app.settings;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SetBedTimeLambda extends SuspendLambda implements Function2<Object, Object, Object> {
	public final long bedTime;
	public Object preferences;

	public SetBedTimeLambda(long bedTime, Continuation completion) {
		super(2, completion);
		this.bedTime = bedTime;
	}

	public final Continuation create(Object object, Continuation completion) {
		SetBedTimeLambda lambda = new SetBedTimeLambda(this.bedTime, completion);
		lambda.preferences = object;
		return lambda;
	}

	public final Object invoke(Object object, Object completion) {
		// The write happens on a fresh copy, so this instance's preferences field is left
		// unchanged and the same lambda can be invoked again; whatever invokeSuspend returns is
		// dropped and Unit is returned instead.
		SetBedTimeLambda lambda = (SetBedTimeLambda) this.create(object, (Continuation) completion);
		Unit unit = Unit.INSTANCE;
		lambda.invokeSuspend(unit);
		return unit;
	}

	public final Object invokeSuspend(Object $result) {
		CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure($result);
		MutablePreferences preferences = (MutablePreferences) this.preferences;
		preferences.set(PreferenceKeys.bedTime, new Long(bedTime));
		return Unit.INSTANCE;
	}
}
