/*
 * Exposes native ad settings, a global ads switch, a consent check that reports back through a
 * callback, and consent script text for web views.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public interface AdsProvider {

    boolean getNativeAdsEnabled();

    String getNativeAdUnitId();

    long getNativeAdRefreshInterval();

    int getNativeAdsFrequency();

    boolean isAdsEnabled();

    void ensureAdsConsent(Function0 onResult);

    String provideConsentJsForWebView();

}
