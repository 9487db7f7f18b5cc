/*
 * Records a caffeine half-life as a Double under PreferenceKeys.caffeineHalfLife. The value is
 * fixed at construction; create copies it into a new instance along with the preferences object
 * passed to invoke, and invokeSuspend performs the write in one step.
 */
package app.settings;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SetCaffeineHalfLifeLambda extends SuspendLambda implements Function2<Object, Object, Object> {
	public final double halfLife;
	public Object preferences;

	public SetCaffeineHalfLifeLambda(double halfLife, Continuation completion) {
		super(2, completion);
		this.halfLife = halfLife;
	}

	public final Continuation create(Object object, Continuation completion) {
		SetCaffeineHalfLifeLambda lambda = new SetCaffeineHalfLifeLambda(this.halfLife, completion);
		lambda.preferences = object;
		return lambda;
	}

	public final Object invoke(Object object, Object completion) {
		SetCaffeineHalfLifeLambda lambda = (SetCaffeineHalfLifeLambda) this.create(object, (Continuation) completion);
		Unit unit = Unit.INSTANCE;
		lambda.invokeSuspend(unit);
		return unit;
	}

	public final Object invokeSuspend(Object $result) {
		CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		// Rethrows if the coroutine was resumed with a failure, so on that path nothing is
		// written.
		ResultKt.throwOnFailure($result);
		// The first argument given to invoke must be a MutablePreferences, or this cast throws
		// ClassCastException.
		MutablePreferences preferences = (MutablePreferences) this.preferences;
		preferences.set(PreferenceKeys.caffeineHalfLife, new Double(halfLife));
		return Unit.INSTANCE;
	}
}
