/*
 * Immutable value holding a shadow's radius, x and y offsets in dp and an int color. The mask
 * constructor fills defaults for chosen parameters, equals compares the floats with Float.compare,
 * and hashCode folds the four fields together with a factor of 31.
 */
package app.shadow;

public final class Shadow {
   public final float radiusDp;
   public final float dxDp;
   public final float dyDp;
   public final int color;

   public Shadow(float radiusDp, float dxDp, float dyDp, int color) {
      this.radiusDp = radiusDp;
      this.dxDp = dxDp;
      this.dyDp = dyDp;
      this.color = color;
   }

   // Bits set in mask select the default value for the matching parameter
   public Shadow(float radiusDp, float dxDp, float dyDp, int color, int mask) {
      // Bit 2 zeroes dx, bit 4 zeroes dy and bit 8 swaps in the fixed default color; no bit is
      // tested for radius. Example: mask 6 keeps radius and color and sets both offsets to 0.
      this(radiusDp, (mask & 2) != 0 ? 0.0F : dxDp, (mask & 4) != 0 ? 0.0F : dyDp, (mask & 8) != 0 ? -1979711488 : color);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Shadow)) {
         return false;
      } else {
         Shadow shadow = (Shadow)other;
         float radius = shadow.radiusDp;
         // Float.compare makes NaN equal NaN and keeps 0.0 apart from -0.0, which keeps equals in
         // line with Float.hashCode.
         if (Float.compare(this.radiusDp, radius) != 0) {
            return false;
         } else if (Float.compare(this.dxDp, shadow.dxDp) != 0) {
            return false;
         } else if (Float.compare(this.dyDp, shadow.dyDp) != 0) {
            return false;
         } else {
            return this.color == shadow.color;
         }
      }
   }

   @Override
   public final int hashCode() {
      int hash = Float.hashCode(this.radiusDp) * 31;
      int withDx = androidx.activity.a_2.b(this.dxDp, hash, 31);
      int withDy = androidx.activity.a_2.b(this.dyDp, withDx, 31);
      return Integer.hashCode(this.color) + withDy;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("Shadow(radiusDp=");
      builder.append(this.radiusDp);
      builder.append(", dxDp=");
      builder.append(this.dxDp);
      builder.append(", dyDp=");
      builder.append(this.dyDp);
      builder.append(", color=");
      return androidx.activity.a_2.r(builder, this.color, ')');
   }
}
