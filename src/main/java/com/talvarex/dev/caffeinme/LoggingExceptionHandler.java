/*
 * Coroutine context element that handles uncaught coroutine exceptions by printing them to
 * standard output.
 */
package com.talvarex.dev.caffeinme;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * Prints uncaught coroutine exceptions to standard output.
 */
public final class LoggingExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
  @Override
  public final void handleException(CoroutineContext context,
                                    Throwable exception) {
    // Prints only the exception's toString; the stack trace and the context are not printed and
    // nothing is rethrown.
    System.out.println("CoroutineExceptionHandler got "
        + exception);
  }

  /**
   * The caller chooses the key that this element is stored under in a context.
   */
  public LoggingExceptionHandler(CoroutineContext.Key key) {
    super(key);
  }
}
