/*
 * Runnable that calls one static method of DTBAdMRAIDInterstitialController on the stored
 * controller, with the method picked by the fixed action number.
 */
package unnamed;

import com.amazon.device.ads.DTBAdMRAIDInterstitialController;

public final class MraidControllerTask implements Runnable {
   /**
    * Mapping used by run: 0 to k, 1 to i, 2 to j, 3 to e, 4 to h, 5 to l, 6 to f, and any other
    * value to g. For example, action 3 runs e(controller).
    */
   public final int action;

   public final DTBAdMRAIDInterstitialController controller;

   public MraidControllerTask(DTBAdMRAIDInterstitialController controller, int action) {
      this.action = action;
      this.controller = controller;
   }

   public final void run() {
      int action = this.action;
      DTBAdMRAIDInterstitialController controller = this.controller;
      switch(action) {
      case 0:
         DTBAdMRAIDInterstitialController.k(controller);
         break;
      case 1:
         DTBAdMRAIDInterstitialController.i(controller);
         break;
      case 2:
         DTBAdMRAIDInterstitialController.j(controller);
         break;
      case 3:
         DTBAdMRAIDInterstitialController.e(controller);
         break;
      case 4:
         DTBAdMRAIDInterstitialController.h(controller);
         break;
      case 5:
         DTBAdMRAIDInterstitialController.l(controller);
         break;
      case 6:
         DTBAdMRAIDInterstitialController.f(controller);
         break;
      default:
         DTBAdMRAIDInterstitialController.g(controller);
      }

   }
}
