/*
 * Receives the result of caching a video ad for a NextGenInterstitialAd. Both callbacks return at
 * once when NextGenInterstitialAd.a(ad) is true. On error, it logs the throwable and sends it to c
 * or b. On success, it builds a VideoAdCacheItem and stores the ad and that item under the same
 * session id in the NextGen caches. It then creates an interstitial presenter and loads it, or
 * reports UNSUPPORTED_ASSET.
 */
package unnamed;

import com.smaato.sdk.ng.NextGen;
import com.smaato.sdk.ng.NextGenError;
import com.smaato.sdk.ng.NextGenErrorCode;
import com.smaato.sdk.ng.interstitial.NextGenInterstitialAd;
import com.smaato.sdk.ng.interstitial.presenter.InterstitialPresenterFactory;
import com.smaato.sdk.ng.models.Ad;
import com.smaato.sdk.ng.models.EndCardData;
import com.smaato.sdk.ng.models.IntegrationType;
import com.smaato.sdk.ng.utils.Logger;
import com.smaato.sdk.ng.utils.json.JsonOperations;
import com.smaato.sdk.ng.vpaid.VideoAdCacheItem;
import com.smaato.sdk.ng.vpaid.VideoAdProcessor;
import com.smaato.sdk.ng.vpaid.response.AdParams;

import java.util.List;

public final class VideoCacheListener implements VideoAdProcessor.Listener {
    /**
     * Used with adType to build the Ad that is set on success.
     */
    public final String adUnitId;
    public final Ad.AdType adType;
    public final NextGenInterstitialAd interstitialAd;

    public VideoCacheListener(NextGenInterstitialAd nextGenInterstitialAd, String str, Ad.AdType adType) {
        this.interstitialAd = nextGenInterstitialAd;
        this.adUnitId = str;
        this.adType = adType;
    }

    @Override // com.smaato.sdk.ng.vpaid.VideoAdProcessor.Listener
    public final void onCacheError(Throwable th) {
        NextGenInterstitialAd nextGenInterstitialAd = this.interstitialAd;
        if (NextGenInterstitialAd.a(nextGenInterstitialAd)) {
            return;
        }
        Logger.w(NextGenInterstitialAd.a(), "onCacheError", th);
        if (th instanceof NextGenError) {
            NextGenError nextGenError = (NextGenError) th;
            // MRAID_PLAYER_ERROR and VAST_PLAYER_ERROR go to c. Any other NextGenError goes to b,
            // as do throwables that are not NextGenError.
            if (nextGenError.getErrorCode() != NextGenErrorCode.MRAID_PLAYER_ERROR && nextGenError.getErrorCode() != NextGenErrorCode.VAST_PLAYER_ERROR) {
                nextGenInterstitialAd.b(nextGenError);
                return;
            } else {
                nextGenInterstitialAd.c(nextGenError);
                return;
            }
        }
        nextGenInterstitialAd.b(th);
    }

    @Override // com.smaato.sdk.ng.vpaid.VideoAdProcessor.Listener
    public final void onCacheSuccess(AdParams adParams, String str, EndCardData endCardData, String str2, List<String> list) {
        NextGenInterstitialAd nextGenInterstitialAd = this.interstitialAd;
        if (NextGenInterstitialAd.a(nextGenInterstitialAd)) {
            return;
        }
        // om_vendors is written only for a non-null, non-empty list, into the JSON object that b
        // returns.
        if (list != null && !list.isEmpty()) {
            JsonOperations.putStringArray(NextGenInterstitialAd.b(nextGenInterstitialAd), "om_vendors", list);
        }
        // True only when the end-card list is non-null and non-empty; it is applied to the ad
        // through setHasEndCard.
        boolean z = adParams.getEndCardList() != null && !adParams.getEndCardList().isEmpty();
        final VideoAdCacheItem videoAdCacheItem = new VideoAdCacheItem(adParams, str, endCardData, str2);
        NextGenInterstitialAd.a(nextGenInterstitialAd, new Ad(15, this.adUnitId, this.adType));
        NextGenInterstitialAd.e(nextGenInterstitialAd).setHasEndCard(z);
        NextGenInterstitialAd.f(nextGenInterstitialAd);
        // The same session id keys both caches, so the ad and its cached video can be looked up
        // together.
        final String sessionId = NextGenInterstitialAd.e(nextGenInterstitialAd).getSessionId();
        NextGen.getAdCache().put(sessionId, NextGenInterstitialAd.e(nextGenInterstitialAd));
        NextGen.getVideoAdCache().put(sessionId, videoAdCacheItem);
        NextGenInterstitialAd.g(nextGenInterstitialAd);
        // IN_APP_BIDDING is the default when h returns null; otherwise h's integration type is
        // used.
        IntegrationType integrationType = IntegrationType.IN_APP_BIDDING;
        if (NextGenInterstitialAd.h(nextGenInterstitialAd) != null) {
            integrationType = NextGenInterstitialAd.h(nextGenInterstitialAd).getIntegrationType();
        }
        NextGenInterstitialAd.a(nextGenInterstitialAd, new InterstitialPresenterFactory(NextGenInterstitialAd.c(nextGenInterstitialAd), NextGenInterstitialAd.d(nextGenInterstitialAd)).createInterstitialPresenter(NextGenInterstitialAd.e(nextGenInterstitialAd), NextGenInterstitialAd.j(nextGenInterstitialAd), NextGenInterstitialAd.k(nextGenInterstitialAd), nextGenInterstitialAd, integrationType, NextGenInterstitialAd.l(nextGenInterstitialAd)));
        // When i returns null after the presenter is set, the ad reports UNSUPPORTED_ASSET instead
        // of loading.
        if (NextGenInterstitialAd.i(nextGenInterstitialAd) != null) {
            // The ad becomes the video listener before load is called, so it is in place for
            // events that load triggers.
            NextGenInterstitialAd.i(nextGenInterstitialAd).setVideoListener(nextGenInterstitialAd);
            NextGenInterstitialAd.i(nextGenInterstitialAd).load();
        } else {
            nextGenInterstitialAd.b(new NextGenError(NextGenErrorCode.UNSUPPORTED_ASSET));
        }
    }
}
