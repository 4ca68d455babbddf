/*
 * Defers one of five static calls on the stored ad view object until run is called, and the
 * integer action code set at construction chooses which call.
 */
package unnamed;

public final class AdViewActionRunnable implements Runnable {
    public final int action;
    public final com.applovin.impl.adview.a adView;

    public AdViewActionRunnable(com.applovin.impl.adview.a adView, int action) {
        this.action = action;
        this.adView = adView;
    }

    @Override
    public final void run() {
        int action = this.action;
        com.applovin.impl.adview.a adView = this.adView;
        // Codes 0 to 3 each select their own static method, and any other value, negative ones
        // included, falls to the default call.
        switch (action) {
            case 0:
                com.applovin.impl.adview.a.p(adView);
                return;
            case 1:
                com.applovin.impl.adview.a.t(adView);
                return;
            case 2:
                com.applovin.impl.adview.a.k(adView);
                return;
            case 3:
                com.applovin.impl.adview.a.l(adView);
                return;
            default:
                com.applovin.impl.adview.a.m(adView);
                return;
        }
    }
}
