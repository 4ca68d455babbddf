/*
 * Runnable that passes a test-suite activity and a banner ad view to one of two static Jf calls,
 * picked by the kind fixed at construction.
 */
package unnamed;

import com.ironsource.Jf;
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;

public final class BannerViewRunnable implements Runnable {
    public final int kind;
    public final TestSuiteActivity activity;
    public final LevelPlayBannerAdView bannerView;

    public BannerViewRunnable(TestSuiteActivity testSuiteActivity, LevelPlayBannerAdView levelPlayBannerAdView, int i) {
        this.kind = i;
        this.activity = testSuiteActivity;
        this.bannerView = levelPlayBannerAdView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 goes to Jf.c; every other value, negative ones included, goes to Jf.d.
        switch (this.kind) {
            case 0:
                Jf.c(this.activity, this.bannerView);
                return;
            default:
                Jf.d(this.activity, this.bannerView);
                return;
        }
    }
}
