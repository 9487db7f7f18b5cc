/*
 * Singleton UI state for a successful subscribe, carrying its own string resource and the success
 * drawable; equality is by type, so any two SubscribeSuccess instances are equal.
 */
package app.caffeine.sync;

import com.talvarex.dev.caffeinme.R;

public final class SubscribeSuccess extends UiState {
   public static final SubscribeSuccess INSTANCE = new SubscribeSuccess(R.string.successful_subscribe, R.drawable.success);

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return other instanceof SubscribeSuccess;
      }
   }

   @Override
   public final int hashCode() {
      // Constant hash, consistent with equals.
      return -492216246;
   }

   @Override
   public final String toString() {
      return "SubscribeSuccess";
   }

   public SubscribeSuccess(Integer titleRes, Integer iconRes) {
      super(titleRes, iconRes);
   }
}
