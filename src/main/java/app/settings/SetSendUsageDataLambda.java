/*
 * Copies the view model's send-usage-data value into MutablePreferences under
 * PreferenceKeys.sendUsageData. It captures the SettingsViewModel rather than a value. invoke
 * clones the lambda through create with the target preferences bound, then runs invokeSuspend at
 * once.
 */
package app.settings;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SetSendUsageDataLambda extends SuspendLambda implements Function2<Object, Object, Object> {
	public final SettingsViewModel viewModel;
	public Object preferences;

	public SetSendUsageDataLambda(SettingsViewModel viewModel, Continuation completion) {
		super(2, completion);
		this.viewModel = viewModel;
	}

	public final Continuation create(Object object, Continuation completion) {
		SetSendUsageDataLambda lambda = new SetSendUsageDataLambda(viewModel, completion);
		lambda.preferences = object;
		return lambda;
	}

	public final Object invoke(Object object, Object completion) {
		SetSendUsageDataLambda lambda = (SetSendUsageDataLambda) this.create(object, (Continuation) completion);
		Unit unit = Unit.INSTANCE;
		lambda.invokeSuspend(unit);
		return unit;
	}

	/**
	 * Reads viewModel.sendUsageData when this body runs, not when the lambda is built, so a change
	 * made between building and running the lambda is the value that gets saved.
	 */
	public final Object invokeSuspend(Object $result) {
		CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure($result);
		((MutablePreferences) this.preferences).set(PreferenceKeys.sendUsageData, viewModel.sendUsageData.getValue());
		return Unit.INSTANCE;
	}
}
