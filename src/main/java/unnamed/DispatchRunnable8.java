/*
 * Runnable that passes its stored target to one of seven static methods on com.applovin.impl.f2,
 * chosen by a type code fixed at construction.
 */
package unnamed;

public final class DispatchRunnable8 implements Runnable {

   public final int type;
   public final com.applovin.impl.f2 target;

   public DispatchRunnable8(com.applovin.impl.f2 target, int type) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final void run() {
      switch(this.type) {
         case 0:
            com.applovin.impl.f2.G(this.target);
            break;
         case 1:
            com.applovin.impl.f2.J(this.target);
            break;
         case 2:
            com.applovin.impl.f2.H(this.target);
            break;
         case 3:
            com.applovin.impl.f2.E(this.target);
            break;
         case 4:
            com.applovin.impl.f2.F(this.target);
            break;
         case 5:
            com.applovin.impl.f2.D(this.target);
            break;
         // Any type outside 0 to 5, including negatives, runs C, so no code is left unhandled.
         default:
            com.applovin.impl.f2.C(this.target);
      }
   }
}
