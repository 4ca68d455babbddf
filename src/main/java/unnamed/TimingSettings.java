/*
 * Immutable timing and playback settings: start, end and duration in milliseconds, plus speed and
 * volume. Instances are built from a TimingSettingsBuilder, and toBuilder turns one back into a
 * builder so it can be copied and changed. equals and hashCode both cover all five fields.
 */
package unnamed;

public final class TimingSettings {

   public final long startMillis;
   public final long endMillis;
   public final long durationMillis;
   public final float speed;
   public final float volume;

   static {
      TimingSettingsBuilder builder = new TimingSettingsBuilder();
      new TimingSettings(builder);
      FieldKeys.keyFor(0);
      FieldKeys.keyFor(1);
      FieldKeys.keyFor(2);
      FieldKeys.keyFor(3);
      FieldKeys.keyFor(4);
   }

   public TimingSettings(TimingSettingsBuilder builder) {
      long startMs = builder.startMillis;
      long endMs = builder.endMillis;
      long durationMs = builder.durationMillis;
      float speed = builder.speed;
      float volume = builder.volume;
      this.startMillis = startMs;
      this.endMillis = endMs;
      this.durationMillis = durationMs;
      this.speed = speed;
      this.volume = volume;
   }

   public final TimingSettingsBuilder toBuilder() {
      // Every field is overwritten after construction, so whatever the int constructor presets
      // never reaches the copy.
      TimingSettingsBuilder builder = new TimingSettingsBuilder(0);
      builder.startMillis = this.startMillis;
      builder.endMillis = this.endMillis;
      builder.durationMillis = this.durationMillis;
      builder.speed = this.speed;
      builder.volume = this.volume;
      return builder;
   }

   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof TimingSettings)) {
         return false;
      } else {
         // Floats are compared with ==, so a NaN speed or volume never equals itself, and 0.0
         // equals -0.0.
         return this.startMillis == ((TimingSettings)other).startMillis && this.endMillis == ((TimingSettings)other).endMillis && this.durationMillis == ((TimingSettings)other).durationMillis && this.speed == ((TimingSettings)other).speed && this.volume == ((TimingSettings)other).volume;
      }
   }

   public final int hashCode() {
      long bits = this.startMillis;
      // Each long is folded to an int by XOR of its high and low 32 bits; for example, 5000 ms
      // folds to 5000.
      int hash = (int)(bits ^ bits >>> 32);
      bits = this.endMillis;
      hash = hash * 31 + (int)(bits ^ bits >>> 32);
      bits = this.durationMillis;
      hash = (hash * 31 + (int)(bits ^ bits >>> 32)) * 31;
      float value = this.speed;
      // A zero speed, including -0.0, contributes 0, which keeps the hash consistent with equals
      // treating 0.0 and -0.0 as equal.
      int result = (hash + (value != 0.0F ? Float.floatToIntBits(value) : 0)) * 31;
      value = this.volume;
      return result + (value != 0.0F ? Float.floatToIntBits(value) : 0);
   }
}
