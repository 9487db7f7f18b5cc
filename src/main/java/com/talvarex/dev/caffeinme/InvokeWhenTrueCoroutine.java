/*
 * Coroutine body that reads a boolean Compose state once and calls the stored action when it is
 * true. create makes a copy with a new completion, invoke runs it at once, and a failed resume
 * result is rethrown first.
 */
package com.talvarex.dev.caffeinme;

import androidx.compose.runtime.State;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Runs the action once when the state holds true. */
public final class InvokeWhenTrueCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  public final Function0 action;
  public final State state;

  public InvokeWhenTrueCoroutine(Function0 action, State state, Continuation completion) {
    super(2, completion);
    this.action = action;
    this.state = state;
  }

  @Override
  public final Continuation create(Object value,
                                   Continuation completion) {
    // Each run gets a fresh instance holding the same action and state.
    return new InvokeWhenTrueCoroutine(action, state, completion);
  }

  @Override
  public final Object invoke(Object scope, Object completion) {
    InvokeWhenTrueCoroutine coroutine = (InvokeWhenTrueCoroutine)
        create(scope, (Continuation) completion);
    Unit unit = Unit.INSTANCE;
    // The body never suspends, so the check and the action both finish before invoke returns.
    coroutine.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    ResultKt.throwOnFailure(result);
    // Checked only once per run, so a later change to true does nothing until the coroutine runs
    // again; a null value throws NullPointerException and a non-Boolean throws ClassCastException.
    if ((boolean) state.getValue())
    {
      action.invoke();
    }
    return Unit.INSTANCE;
  }
}
