/*
 * Base of the UI states: optional string and drawable resource IDs, null when a state shows no
 * title or icon.
 */
package app.caffeine.sync;

public abstract class UiState {
   public final Integer titleRes;
   public final Integer iconRes;

   public UiState(Integer titleRes, Integer iconRes) {
      this.titleRes = titleRes;
      this.iconRes = iconRes;
   }
}
