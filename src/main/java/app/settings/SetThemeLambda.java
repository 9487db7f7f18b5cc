/*
 * Persists an AppTheme as its constant name under PreferenceKeys.appTheme, the form that
 * AppTheme.fromName reads back. invoke clones the lambda through create with the target
 * preferences bound, then runs invokeSuspend immediately.
 */
package app.settings;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SetThemeLambda extends SuspendLambda implements Function2<Object, Object, Object> {
	public final AppTheme theme;
	public Object preferences;

	public SetThemeLambda(AppTheme theme) {
		// Starts with no completion continuation; the instance that actually runs comes from
		// create, which is given the continuation passed to invoke.
		this(theme, null);
	}

	public SetThemeLambda(AppTheme theme, Continuation completion) {
		super(2, completion);
		this.theme = theme;
	}

	public final Continuation create(Object object, Continuation completion) {
		SetThemeLambda lambda = new SetThemeLambda(this.theme, completion);
		lambda.preferences = object;
		return lambda;
	}

	public final Object invoke(Object object, Object completion) {
		SetThemeLambda lambda = (SetThemeLambda) this.create(object, (Continuation) completion);
		Unit unit = Unit.INSTANCE;
		lambda.invokeSuspend(unit);
		return unit;
	}

	public final Object invokeSuspend(Object $result) {
		CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure($result);
		MutablePreferences preferences = (MutablePreferences) this.preferences;
		// Because name() is what gets stored, renaming a constant means values saved earlier no
		// longer read back as that theme.
		preferences.set(PreferenceKeys.appTheme, theme.name());
		return Unit.INSTANCE;
	}
}
