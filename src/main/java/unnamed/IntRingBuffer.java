/*
 * Keeps an int state on top of Flow2's buffer. getValue reads the newest slot, and increment
 * commits that value plus delta through commitValue, both under the instance lock.
 */
package unnamed;

public final class IntRingBuffer extends Flow2 implements StateValue {
   @Override
   public final Object getValue() {
      Integer value;
      synchronized(this) {
         Object[] buffer = this.buffer;
         // The slot is the one just before the end, masked by length - 1. This wraps correctly
         // only when the buffer length is a power of two.
         value = ((Number)buffer[(int)(this.firstIndex + (int)(this.currentOffset() + this.lastIndex - this.firstIndex) - 1L) & buffer.length - 1]).intValue();
      }

      return value;
   }

   public final void increment(int delta) {
      // Read and commit share one lock, so concurrent increments are not lost.
      synchronized(this) {
         Object[] buffer = this.buffer;
         int latest = ((Number)buffer[(int)(this.firstIndex + (int)(this.currentOffset() + this.lastIndex - this.firstIndex) - 1L) & buffer.length - 1]).intValue();
         this.commitValue(latest + delta);
      }
   }

   public IntRingBuffer(int replaySize, int extraSize, OverflowPolicy policy) {
      super(replaySize, extraSize, policy);
   }
}
