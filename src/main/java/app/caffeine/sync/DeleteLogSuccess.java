/*
 * Singleton UI state for a successful delete, with its own string resource and the delete
 * drawable; equality is by type only, so every DeleteLogSuccess equals every other.
 */
package app.caffeine.sync;

import com.talvarex.dev.caffeinme.R;

public final class DeleteLogSuccess extends UiState {
   public static final DeleteLogSuccess INSTANCE = new DeleteLogSuccess(R.string.successful_delete, R.drawable.delete);

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return other instanceof DeleteLogSuccess;
      }
   }

   @Override
   public final int hashCode() {
      // Constant hash matching the type-only equality.
      return 1929336091;
   }

   @Override
   public final String toString() {
      return "DeleteLogSuccess";
   }

   public DeleteLogSuccess(Integer titleRes, Integer iconRes) {
      super(titleRes, iconRes);
   }
}
