/*
 * Lets showReminder suspend and resume: invokeSuspend stores the resumed value, sets the sign bit
 * of label and calls showReminder again with this object as its continuation.
 */
package app.caffeine.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for showReminder; L$0 keeps the view model across suspension.
 */
public final class ShowReminderContinuation extends ContinuationImpl {
   public CaffeineViewModel L$0;
   public Object result;
   public int label;
   public final CaffeineViewModel owner;

   public ShowReminderContinuation(CaffeineViewModel owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit leaves the lower bits of label unchanged.
      this.label |= Integer.MIN_VALUE;
      // Re-enters with a null argument and this continuation.
      return this.owner.showReminder(null, this);
   }
}
