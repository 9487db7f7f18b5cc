/*
 * Static composable lambdas, each created once when the class initializes and wrapping one
 * composable body in a ComposableLambda for reuse.
 */
package com.talvarex.dev.caffeinme;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposeSingletons {
  /**
   * The first argument is the lambda's key, passed as is, and false turns off tracking; every
   * field follows this same form.
   */
  public static final ComposableLambda composableLambda1 = ComposableLambdaKt.composableLambdaInstance(1427146186, false, ButtonLabelComposable.FirstInstance);
  public static final ComposableLambda composableLambda2 = ComposableLambdaKt.composableLambdaInstance(-74277439, false, ProgressIndicatorComposable.Instance);
  /**
   * ButtonLabelComposable appears twice, through FirstInstance and SecondInstance, each under its
   * own key.
   */
  public static final ComposableLambda composableLambda3 = ComposableLambdaKt.composableLambdaInstance(-1287159399, false, ButtonLabelComposable.SecondInstance);
  public static final ComposableLambda composableLambda4 = ComposableLambdaKt.composableLambdaInstance(-586651518, false, SecondaryProgressComposable.Instance);
  public static final ComposableLambda composableLambda5 = ComposableLambdaKt.composableLambdaInstance(735045046, false, BoldTextButtonComposable.Instance);
  public static final ComposableLambda composableLambda6 = ComposableLambdaKt.composableLambdaInstance(-2113341384, false, MediumTextButtonComposable.Instance);
  /**
   * The log date header and the content body use the same pattern with their own keys.
   */
  public static final ComposableLambda composableLambda7 = ComposableLambdaKt.composableLambdaInstance(1416697087, false, LogDateHeader.Instance);
  public static final ComposableLambda composableLambda8 = ComposableLambdaKt.composableLambdaInstance(714101248, false, ContentComposable.Instance);
}
