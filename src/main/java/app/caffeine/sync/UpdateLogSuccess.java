/*
 * Singleton UI state for a successful update, carrying its own string resource and the success
 * drawable; equality is by type, so any two UpdateLogSuccess instances are equal.
 */
package app.caffeine.sync;

import com.talvarex.dev.caffeinme.R;

public final class UpdateLogSuccess extends UiState {
   public static final UpdateLogSuccess INSTANCE = new UpdateLogSuccess(R.string.successful_update, R.drawable.success);

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return other instanceof UpdateLogSuccess;
      }
   }

   @Override
   public final int hashCode() {
      // Constant hash, consistent with equals.
      return -2128463175;
   }

   @Override
   public final String toString() {
      return "UpdateLogSuccess";
   }

   public UpdateLogSuccess(Integer titleRes, Integer iconRes) {
      super(titleRes, iconRes);
   }
}
