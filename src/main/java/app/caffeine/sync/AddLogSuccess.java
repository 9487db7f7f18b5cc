/*
 * Singleton UI state for a successful add, carrying a success string resource and the success
 * drawable; equals matches by type only, so any two AddLogSuccess instances compare equal.
 */
package app.caffeine.sync;

import com.talvarex.dev.caffeinme.R;

public final class AddLogSuccess extends UiState {
   public static final AddLogSuccess INSTANCE = new AddLogSuccess(R.string.successful_add, R.drawable.success);

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return other instanceof AddLogSuccess;
      }
   }

   @Override
   public final int hashCode() {
      // Constant hash, consistent with the type-only equals.
      return 1097400399;
   }

   @Override
   public final String toString() {
      return "AddLogSuccess";
   }

   public AddLogSuccess(Integer titleRes, Integer iconRes) {
      super(titleRes, iconRes);
   }
}
