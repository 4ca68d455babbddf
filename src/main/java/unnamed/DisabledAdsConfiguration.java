/*
 * Ad settings with fixed answers: zero refresh interval and frequency, no native unit ID, and ads
 * reported as enabled. Consent JavaScript comes from a settable field.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

// AdsProvider with native ads turned off; the consent callback runs right away
public final class DisabledAdsConfiguration implements AdsProvider {
	/**
	 * Null until assigned; provideConsentJsForWebView returns it as is.
	 */
	public String consentJs;

	public final void ensureAdsConsent(Function0 function0) {
		function0.invoke();
	}

	public final long getNativeAdRefreshInterval() {
		return 0L;
	}

	public final String getNativeAdUnitId() {
		return null;
	}

	public final boolean getNativeAdsEnabled() {
		return false;
	}

	public final int getNativeAdsFrequency() {
		return 0;
	}

	public final boolean isAdsEnabled() {
		return true;
	}

	public final String provideConsentJsForWebView() {
		return this.consentJs;
	}
}
