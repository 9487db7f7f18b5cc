/*
 * Continuation for a suspending emit on InfoFlowCollector that stores the resumed result and a
 * state label.
 */
package com.talvarex.dev.caffeinme;

import infoscreen.InfoFlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowCollectContinuation extends ContinuationImpl {
  public Object value;
  public int label;
  public final InfoFlowCollector collector;

  @Override
  public final Object invokeSuspend(Object result) {
    this.value = result;
    // Sets the sign bit of label and keeps the lower bits.
    this.label |= Integer.MIN_VALUE;
    // Passes this object back in, so emit can continue from the saved value and label.
    return this.collector.emit(null, this);
  }

  public FlowCollectContinuation(InfoFlowCollector collector, Continuation completion) {
    super(completion);
    this.collector = collector;
  }
}
