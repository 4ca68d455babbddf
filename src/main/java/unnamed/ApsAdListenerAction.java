/*
 * Wraps a controller, an ad and an integer action code as a no-argument function. On invoke it
 * passes the controller and ad to one of eight static helpers of
 * ApsAdController$apsAdListenerInternal$1 and returns that helper's result. The action code fixed
 * at construction picks the helper.
 */
package unnamed;

import com.amazon.aps.ads.ApsAd;
import com.amazon.aps.ads.ApsAdController;
import com.amazon.aps.ads.ApsAdController$apsAdListenerInternal$1;

import kotlin.jvm.functions.Function0;

public final class ApsAdListenerAction implements Function0 {
    public final int action;
    public final ApsAdController controller;
    public final ApsAd ad;
    
    public ApsAdListenerAction(final ApsAdController controller, final ApsAd ad, final int action) {
        super();
        this.action = action;
        this.controller = controller;
        this.ad = ad;
    }
    
    @Override
    public final Object invoke() {
        final int action = this.action;
        final ApsAdController controller = this.controller;
        final ApsAd ad = this.ad;
        // Codes 0 to 6 each map to one helper: 0→h, 1→b, 2→g, 3→d, 4→e, 5→a, 6→c. Any other value,
        // such as 7 or -1, falls to f. The helper's return value becomes the result of invoke
        // unchanged.
        switch (action) {
            case 0: {
                return ApsAdController$apsAdListenerInternal$1.h(controller, ad);
            }
            case 6: {
                return ApsAdController$apsAdListenerInternal$1.c(controller, ad);
            }
            case 5: {
                return ApsAdController$apsAdListenerInternal$1.a(controller, ad);
            }
            case 4: {
                return ApsAdController$apsAdListenerInternal$1.e(controller, ad);
            }
            case 3: {
                return ApsAdController$apsAdListenerInternal$1.d(controller, ad);
            }
            case 2: {
                return ApsAdController$apsAdListenerInternal$1.g(controller, ad);
            }
            case 1: {
                return ApsAdController$apsAdListenerInternal$1.b(controller, ad);
            }
            default: {
                return ApsAdController$apsAdListenerInternal$1.f(controller, ad);
            }
        }
    }
}
