/*
 * UiState with caller-chosen title and icon resources; it keeps Object's identity equality, unlike
 * the singleton states.
 */
package app.caffeine.sync;

public final class GenericState extends UiState {
   public GenericState(Integer titleRes, Integer iconRes) {
      super(titleRes, iconRes);
   }
}
