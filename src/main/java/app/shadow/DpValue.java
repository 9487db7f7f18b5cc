package app.shadow;

/**
 * Wraps one float; equality uses ==, unlike Shadow's Float.compare.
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
            // With ==, a NaN value equals only the same instance.
            if (this.value == otherValue) {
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
