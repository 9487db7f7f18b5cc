package app.shadow;

/**
 * Wraps one float; equality uses Float.compare, as Shadow's does, so it agrees with hashCode.
 */
public final class DpValue {
   public final float value;

   public DpValue(float value) {
      this.value = value;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof DpValue) {
            float otherValue = ((DpValue)other).value;
            // Float.compare tells 0.0 from -0.0, as Float.hashCode does, and a NaN equals a NaN.
            if (Float.compare(this.value, otherValue) == 0) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      return Float.hashCode(this.value);
   }
}
