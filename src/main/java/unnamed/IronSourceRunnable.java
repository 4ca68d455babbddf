/*
 * Runnable that calls one of three static methods on com.ironsource.kb with the stored target and
 * flag. The method is selected by a type fixed at construction.
 */
package unnamed;

public final class IronSourceRunnable implements java.lang.Runnable {

   public final int type;
   public final com.ironsource.kb target;
   public final boolean flag;

   public IronSourceRunnable(com.ironsource.kb target, boolean flag, int type) {
      this.type = type;
      this.target = target;
      this.flag = flag;
   }

   @Override
   public final void run() {
      switch(this.type) {
         case 0:
            com.ironsource.kb.d(this.target, this.flag);
            break;
         case 1:
            com.ironsource.kb.f(this.target, this.flag);
            break;
         // Any type other than 0 or 1 runs e.
         default:
            com.ironsource.kb.e(this.target, this.flag);
      }
   }
}
