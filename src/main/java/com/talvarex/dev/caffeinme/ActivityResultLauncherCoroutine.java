/*
 * Coroutine body that starts an activity for a result from a MainActivity. create copies the
 * activity and intent into a fresh instance for each run, invoke runs that instance at once, and
 * invokeSuspend rethrows a failed resume result before launching the intent.
 */
package com.talvarex.dev.caffeinme;

import android.content.Intent;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Starts an activity for a result from within a coroutine. */
public final class ActivityResultLauncherCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  public final MainActivity activity;
  public final Intent intent;

  public ActivityResultLauncherCoroutine(MainActivity activity, Intent intent, Continuation completion) {
    super(2, completion);
    this.activity = activity;
    this.intent = intent;
  }

  @Override
  public final Continuation create(Object value,
                                   Continuation completion) {
    return new ActivityResultLauncherCoroutine(activity, intent, completion);
  }

  @Override
  public final Object invoke(Object scope, Object completion) {
    ActivityResultLauncherCoroutine coroutine = (ActivityResultLauncherCoroutine)
        create(scope, (Continuation) completion);
    Unit unit = Unit.INSTANCE;
    // The body never suspends, so invoke finishes all the work before returning Unit.
    coroutine.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    ResultKt.throwOnFailure(result);
    // 12321 is the request code, and the activity's result callback receives the same code.
    activity.startActivityForResult(intent, 12321);
    return Unit.INSTANCE;
  }
}
