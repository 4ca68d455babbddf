/*
 * Pre-draw listener that forwards to one of four visibility tracker types, picked by the id given
 * at construction, and returns that tracker's answer. The stored Object must match the type its id
 * casts to, or onPreDraw throws ClassCastException. Ids 0 to 2 pick fixed types, and any other
 * value picks the last. A false result cancels the current draw, as the platform defines for
 * onPreDraw.
 */
package unnamed;

import android.view.ViewTreeObserver;

import net.pubnative.lite.sdk.visibility.VisibilityTracker;

public final class VisibilityPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
   public final int ri;
   public final Object visibilityTracker;

   public VisibilityPreDrawListener(Object visibilityTracker, int runnableId) {
      this.ri = runnableId;
      this.visibilityTracker = visibilityTracker;
   }

   @Override
   public boolean onPreDraw() {
      int runnableId = ri;
      switch (runnableId) {
         case 0:
            VisibilityTracker legacyTracker = (VisibilityTracker) visibilityTracker;
            return VisibilityTracker.a(legacyTracker);
         case 1:
            com.smaato.sdk.ng.visibility.VisibilityTracker ngTracker = (com.smaato.sdk.ng.visibility.VisibilityTracker) visibilityTracker;
            return com.smaato.sdk.ng.visibility.VisibilityTracker.b(ngTracker);
         case 2:
            com.chartboost.sdk.impl.dl chartboostTracker = (com.chartboost.sdk.impl.dl) visibilityTracker;
            return com.chartboost.sdk.impl.dl.j(chartboostTracker);
         default:
            com.applovin.impl.j5 applovinTracker = (com.applovin.impl.j5) visibilityTracker;
            return com.applovin.impl.j5.a(applovinTracker);
      }
   }
}
