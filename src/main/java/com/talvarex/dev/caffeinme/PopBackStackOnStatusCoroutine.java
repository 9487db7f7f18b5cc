package com.talvarex.dev.caffeinme;

import androidx.compose.runtime.State;
import androidx.navigation.NavHostController;

import com.talvarex.dev.caffeinme.ui.backup.Status;
import extensions.StatusExtensionsKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Pops the back stack when the current status asks for it. */
public final class PopBackStackOnStatusCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  public final NavHostController controller;
  public final State status;

  /**
   * Arguments come as continuation, status, controller, unlike the field order; create passes them
   * in this same order.
   */
  public PopBackStackOnStatusCoroutine(Continuation completion, State status, NavHostController controller) {
    super(2, completion);
    this.controller = controller;
    this.status = status;
  }

  @Override
  public final Continuation create(Object value,
                                   Continuation completion) {
    return new PopBackStackOnStatusCoroutine(completion, status, controller);
  }

  /**
   * Builds a new copy and runs it at once; the return is always Unit.
   */
  @Override
  public final Object invoke(Object scope, Object completion) {
    PopBackStackOnStatusCoroutine coroutine = (PopBackStackOnStatusCoroutine)
        create(scope, (Continuation) completion);
    Unit unit = Unit.INSTANCE;
    coroutine.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    ResultKt.throwOnFailure(result);
    // Pops at most one destination per run, and only when the status is terminal; the
    // value must be a Status or the cast fails.
    if (StatusExtensionsKt.isTerminal((Status) status.getValue())) {
      controller.popBackStack();
    }

    return Unit.INSTANCE;
  }
}
