/*
 * Coroutine body that reads a boolean state once and pops the navigation back stack by one entry
 * when it is true.
 */
package com.talvarex.dev.caffeinme;

import androidx.compose.runtime.State;
import androidx.navigation.NavHostController;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Pops the back stack when the state holds true. */
public final class PopBackStackOnStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  /**
   * Read on each run, not observed, so only its value at run time matters.
   */
  public final State state;
  public final NavHostController controller;

  public PopBackStackOnStateCoroutine(Continuation completion, State state, NavHostController controller) {
    super(2, completion);
    this.state = state;
    this.controller = controller;
  }

  @Override
  public final Continuation create(Object value,
                                   Continuation completion) {
    // The argument order is completion, state, controller, which differs from the field order.
    return new PopBackStackOnStateCoroutine(completion, state, controller);
  }

  @Override
  public final Object invoke(Object scope, Object completion) {
    PopBackStackOnStateCoroutine coroutine = (PopBackStackOnStateCoroutine)
        create(scope, (Continuation) completion);
    Unit unit = Unit.INSTANCE;
    coroutine.invokeSuspend(unit);
    // The body never suspends, so any pop has happened when invoke returns.
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    ResultKt.throwOnFailure(result);
    // A null value throws NullPointerException and a non-Boolean value throws ClassCastException.
    if ((boolean) state.getValue())
    {
      // Removes one destination; if there is nothing to pop, it returns false and that result is
      // ignored.
      controller.popBackStack();
    }
    return Unit.INSTANCE;
  }
}
