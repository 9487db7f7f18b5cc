/*
 * Singleton UiState with null title and icon, told apart from Limbo only by its type; any two
 * Loading instances are equal.
 */
package app.caffeine.sync;

public final class Loading extends UiState {
   public static final Loading INSTANCE = new Loading(null, null);

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return other instanceof Loading;
      }
   }

   @Override
   public final int hashCode() {
      // Constant hash, consistent with equals.
      return -1980280533;
   }

   @Override
   public final String toString() {
      return "Loading";
   }

   public Loading(Integer titleRes, Integer iconRes) {
      super(titleRes, iconRes);
   }
}
