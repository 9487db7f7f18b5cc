/*
 * Lookup tables translating an enum constant's ordinal into a case number from 1 to 3, for
 * switches over HorizontalAlignment, VerticalAlignment and Layout.Alignment. All three tables are
 * filled once, in the static initializer.
 */
package app.shadow;

import android.text.Layout;

import alignment.HorizontalAlignment;
import alignment.VerticalAlignment;

public abstract class AlignmentSwitchMaps {
   public static final int[] $SwitchMap$alignment$HorizontalAlignment;
   public static final int[] $SwitchMap$alignment$VerticalAlignment;
   public static final int[] $SwitchMap$android$text$Layout$Alignment;

   static {
      // Sized by values().length so every ordinal is a valid index; constants not listed stay 0,
      // which falls to a switch's default branch.
      int[] horizontal = new int[HorizontalAlignment.values().length];
      // Catching NoSuchFieldError lets the table build even when a named constant is absent at run
      // time; that slot simply stays 0.
      try {
         horizontal[HorizontalAlignment.Start.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         horizontal[HorizontalAlignment.End.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         horizontal[HorizontalAlignment.Center.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$alignment$HorizontalAlignment = horizontal;
      int[] vertical = new int[VerticalAlignment.values().length];
      try {
         vertical[VerticalAlignment.Top.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         vertical[VerticalAlignment.Bottom.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         vertical[VerticalAlignment.Center.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$alignment$VerticalAlignment = vertical;
      int[] layoutAlignment = new int[Layout.Alignment.values().length];
      try {
         // Example: ALIGN_NORMAL maps to 1, ALIGN_OPPOSITE to 2 and ALIGN_CENTER to 3, whatever
         // their ordinals are.
         layoutAlignment[Layout.Alignment.ALIGN_NORMAL.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         layoutAlignment[Layout.Alignment.ALIGN_OPPOSITE.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         layoutAlignment[Layout.Alignment.ALIGN_CENTER.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$android$text$Layout$Alignment = layoutAlignment;
   }
}
