/*
 * Saves a VolumeUnit under PreferenceKeys.volumeUnit, using the string returned by its
 * getStorageName. The unit is captured at construction; invoke goes through create to get a copy
 * with the preferences bound, then runs invokeSuspend, which writes without suspending.
 */
package app.settings;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SetVolumeUnitLambda extends SuspendLambda implements Function2<Object, Object, Object> {
	public final VolumeUnit unit;
	public Object preferences;

	public SetVolumeUnitLambda(VolumeUnit unit, Continuation completion) {
		super(2, completion);
		this.unit = unit;
	}

	public final Continuation create(Object object, Continuation completion) {
		SetVolumeUnitLambda lambda = new SetVolumeUnitLambda(this.unit, completion);
		lambda.preferences = object;
		return lambda;
	}

	public final Object invoke(Object object, Object completion) {
		SetVolumeUnitLambda lambda = (SetVolumeUnitLambda) this.create(object, (Continuation) completion);
		// This local Unit hides the unit field only inside invoke; invokeSuspend still writes the
		// field's value.
		Unit unit = Unit.INSTANCE;
		lambda.invokeSuspend(unit);
		return unit;
	}

	public final Object invokeSuspend(Object $result) {
		CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure($result);
		MutablePreferences preferences = (MutablePreferences) this.preferences;
		preferences.set(PreferenceKeys.volumeUnit, unit.getStorageName());
		return Unit.INSTANCE;
	}
}
