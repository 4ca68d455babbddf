/*
 * Runnable that calls y1.k on the stored target when mode is 0, and y1.h for any other mode.
 */
package unnamed;

import com.applovin.impl.y1;

public final class SwitchRunnable2 implements Runnable {
   public final int mode;

   public final y1 target;

   public SwitchRunnable2(y1 target, int mode) {
      this.mode = mode;
      this.target = target;
   }

    public final void run() {
      int variableBinder = this.mode;
      y1 target = this.target;
      switch(variableBinder) {
      case 0:
         y1.k(target);
         break;
      default:
         y1.h(target);
      }

   }
}
