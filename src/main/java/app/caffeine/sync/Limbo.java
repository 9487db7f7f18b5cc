/*
 * Singleton UiState with neither title nor icon resource; equality is by type, so every Limbo
 * equals every other.
 */
package app.caffeine.sync;

public final class Limbo extends UiState {
   public static final Limbo INSTANCE = new Limbo(null, null);

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return other instanceof Limbo;
      }
   }

   @Override
   public final int hashCode() {
      // Constant hash, in line with the type-only equals.
      return 292743820;
   }

   @Override
   public final String toString() {
      return "Limbo";
   }

   public Limbo(Integer titleRes, Integer iconRes) {
      super(titleRes, iconRes);
   }
}
