/*
 * Places native-ad markers into promo lists, and loads and refreshes Google Mobile Ads native ads.
 * insertAds wraps each promo in a PromoItem. When ads are on and the list holds at least one
 * interval, it inserts the shared NativeAdItem every frequency items around a remembered carousel
 * position and stores where that promo ends up. loadAd requests one native ad with muted video and
 * hands it to the caller's function. scheduleRefresh posts an AdRefreshTask on the main thread
 * after the provider's interval. Load timing lives in static fields that every caller shares.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.torverel.trumpet.model.Promo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class NativeAdManager {
    public static NativeAd nativeAd;
    public static final NativeAdManager INSTANCE = new NativeAdManager();
    /**
     * Handler on the main looper that refresh tasks are posted to.
     */
    public static final MainThreadLazy handler = new MainThreadLazy(() -> new Handler(Looper.getMainLooper()));
    public static long lastLoadTime;
    public static Runnable refreshTask;
    /** Set when a carousel stops the refresh cycle; the next ad shown starts it again. */
    public static boolean refreshPaused;
    public static boolean loading;
    public static boolean refreshing;
    
    
    public static List insertAds(Context placement, ConsentState sType, ArrayList promo) {
        sType.getClass();
        AdsProvider adsProvider = AdsHost.singletonHolder.getOrCreateInstance(placement).getAdsProvider();
        int frequency = adsProvider.getNativeAdsFrequency();
        ArrayList items = new ArrayList(promo.size());
        Iterator iterator = promo.iterator();
        while (iterator.hasNext()) {
            Promo element = (Promo) iterator.next();
            items.add(new PromoItem(element));
        }
        if (!adsProvider.isAdsEnabled() || 
            !adsProvider.getNativeAdsEnabled() ||
            promo.size() < frequency) {
            // With ads off, or with fewer promos than one interval, the list comes back with no
            // markers.
            return items;
        }
        boolean hasNewContent = placement.getSharedPreferences("com.torverel.trumpet.prefs", Context.MODE_PRIVATE)
            .getBoolean("com.torverel.trumpet.KEY_HAS_NEW_CONTENT", false);
        boolean forceNotificationBadge = placement.getSharedPreferences("com.torverel.trumpet.prefs", Context.MODE_PRIVATE)
            .getBoolean("com.torverel.trumpet.KEY_FORCE_SHOW_NOTIFICATION_BADGE", false);
        int lastVisiblePosition = 0;
        // The stored position is used only when neither flag is set and the type is not NEWSFEED.
        // An out-of-range value falls back to 0.
        if (!hasNewContent && !forceNotificationBadge && sType != ConsentState.NEWSFEED) {
            lastVisiblePosition = placement.getSharedPreferences("com.torverel.trumpet.prefs", Context.MODE_PRIVATE).
            getInt("com.torverel.trumpet.KEY_CAROUSEL_LAST_VISIBLE_POSITION", 0);
            if (lastVisiblePosition >= promo.size() || lastVisiblePosition < 0) {
                lastVisiblePosition = 0;
            }
        }
        Promo someObj = (Promo) promo.get(lastVisiblePosition);
        int currentListSize = lastVisiblePosition + 1;
        ArrayList promoItems = new ArrayList(items);
        NativeAdItem newAd = NativeAdItem.INSTANCE;
        // Markers go after the anchor every frequency slots, and the bound grows with each insert:
        // with frequency 3, 10 promos and anchor 4, markers land at 5, 8 and 11.
        for (int i = currentListSize; i < promoItems.size(); i += frequency) {
            promoItems.add(i, newAd);
        }
        // When the anchor lies beyond the first interval, markers are also placed walking
        // backwards. In the same example index 2 gets one, so the anchor promo shifts from 4 to 5
        // and that index is saved.
        if (currentListSize > frequency) {
            int done = 0;
            int i = currentListSize - frequency;
            while (i >= 0) {
                promoItems.add(i, newAd);
                done++;
                i -= frequency;
            }
            if (done > 0) {
                // The lookup relies on PromoItem equality with a fresh wrapper around the anchor
                // promo.
                int restorePosition = promoItems.indexOf(new PromoItem(someObj));
                placement.getSharedPreferences("com.torverel.trumpet.prefs", Context.MODE_PRIVATE).edit()
                    .putInt("com.torverel.trumpet.KEY_CAROUSEL_LAST_VISIBLE_POSITION", restorePosition)
                    .apply();
            }
        }
        return new ArrayList(promoItems);
    }
    
    public static void loadAd(Context placement, String sType, Function1 promo) {
        // Zero means no load has happened yet, so the first call only records the time.
        if (lastLoadTime == 0L) {
            lastLoadTime = System.currentTimeMillis();
            Log.d("TrumpetNativeAds", "Loading first ad");
        }
        else {
            long currentTimeMillis = System.currentTimeMillis();
            long timeSinceLast = currentTimeMillis - lastLoadTime;
            Log.d("TrumpetNativeAds", "Loading new ad after " + timeSinceLast / 1000L + "s");
            // The time is stamped when the request is made, so the loaded log below measures from
            // this request.
            lastLoadTime = currentTimeMillis;
        }
        AdLoader.Builder builder = new AdLoader.Builder(placement, sType);
        builder.forNativeAd(nativeAd -> {
            Log.d("TrumpetNativeAds", "Ad loaded in " + ((System.currentTimeMillis() - lastLoadTime) / 1000) + "s");
            promo.invoke(nativeAd);
        });
        VideoOptions customMute = new VideoOptions.Builder().setStartMuted(true).build();
        customMute.getClass();
        // Native ad video starts muted.
        NativeAdOptions cfgAd = new NativeAdOptions.Builder().setVideoOptions(customMute).build();
        cfgAd.getClass();
        builder.withNativeAdOptions(cfgAd);
        AdLoader ad = builder.withAdListener(new NativeAdLoadListener()).build();
        ad.getClass();
        ad.loadAd(new AdRequest.Builder().build());
    }
    
    public final void scheduleRefresh(Context placement) {
        refreshTask = new AdRefreshTask(placement, this);
        Handler mainHandler = handler.getValue();
        Runnable newRefreshTask = refreshTask;
        if (newRefreshTask == null) {
            return;
        }
        // The delay is read from the provider on every schedule, so a changed interval applies
        // from the next post.
        long interval = AdsHost.singletonHolder.requireInstance().getAdsProvider().getNativeAdRefreshInterval();
        mainHandler.postDelayed(newRefreshTask, interval);
    }
}
