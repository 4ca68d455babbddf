/*
 * Immutable offset that packs two floats into one long, the first in the high 32 bits and the
 * second in the low 32, as raw float bits. Equality and hashing use only the packed long, and the
 * text form unpacks both halves.
 */
package unnamed;

public final class PackedDpOffset {
   public static final int ZERO_INDEX = 0;
   /**
    * Both halves NaN; toString prints a fixed label for exactly this bit pattern.
    */
   public static final long UNSPECIFIED;

   public final boolean equals(Object other) {
      if (other instanceof PackedDpOffset) {
         long packed = this.packedValue;
         long otherPacked = ((PackedDpOffset)other).packedValue;
         // Comparing the longs rather than the floats lets two NaN offsets with the same bits be
         // equal, where NaN == NaN would be false.
         return packed == otherPacked;
      } else {
         return false;
      }
   }

   public int hashCode() {
      return Long.hashCode(this.packedValue);
   }

   public String toString() {
      if (this.packedValue == UNSPECIFIED) {
         return "DpOffset.Unspecified";
      } else {
         StringBuilder builder = new StringBuilder();
         builder.append('(');
         // Shifting right by 32 leaves the high half; for example, high bits 0x3F800000 become
         // 1.0f before FlowValue.format is applied.
         builder.append((Object) FlowValue.format(Float.intBitsToFloat((int)(this.packedValue >> 32L))));
         builder.append(", ");
         // The mask keeps the low 32 bits, so low bits 0x40000000 become 2.0f.
         builder.append((Object) FlowValue.format(Float.intBitsToFloat((int)(this.packedValue & 4294967295L))));
         builder.append(')');
         return builder.toString();
      }
   }

   static {
      FloatPacking.packFloatPair(0.0F, 0.0F);
      UNSPECIFIED = FloatPacking.packFloatPair(Float.NaN, Float.NaN);
   }

   public final long packedValue;

   public PackedDpOffset(long packedValue) {
      this.packedValue = packedValue;
   }
}
