/*
 * Holds two untyped slots whose roles depend on the constructor used and the methods called. In
 * the tracking role, primary is the analytics provider and secondary the source App. The track
 * methods build Bundles of promo, page and placement details and send them as named events, or
 * send a formatted error text. The int constructor instead sets the slots up as a map with a
 * lazily built read-only snapshot, or as a URL-keyed cache with a list of URLs. Every method casts
 * the slots, so each must be paired with a matching setup.
 */
package unnamed;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import com.torverel.trumpet.model.App;
import com.torverel.trumpet.model.Promo;
import com.torverel.trumpet.model.TargetApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;

public final class TrumpetTracker {
    public Object primary;
    public Object secondary;

    /**
     * Stores both slots as given; the tracking methods expect an AnalyticsProvider first and an
     * App second.
     */
    public TrumpetTracker(Object primary, Object secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Builds five shared keys. Content type and template id are enum names lower-cased with
     * Locale.ROOT, so the output does not depend on the device locale. target_app is null when the
     * promo has no Android target, and source_app comes from secondary.
     */
    public Bundle createPromoBundle(Promo promo) {
        String id = promo.getId();
        Pair pair = new Pair("content_id", id);
        String lowerCase = promo.getContentType().name().toLowerCase(Locale.ROOT);
        lowerCase.getClass();
        Pair pair2 = new Pair("content_type", lowerCase);
        TargetApp targetAppAndroid = promo.getTargetAppAndroid();
        Pair pair3 = new Pair("target_app", targetAppAndroid != null ? targetAppAndroid.getPackageName() : null);
        Pair pair4 = new Pair("source_app", ((App) this.secondary).getPackageName());
        String templateId = promo.getTemplateId().name().toLowerCase(Locale.ROOT);
        templateId.getClass();
        return BundleKt.bundleOf(pair, pair2, pair3, pair4, new Pair("template_id", templateId));
    }

    /**
     * On the first call, makes an unmodifiable copy of primary and caches it in secondary. Later
     * changes to primary are not seen while secondary stays set. The method is synchronized, so
     * racing first calls build the copy only once.
     */
    public synchronized Map getSnapshot() {
        Map map;
        map = (Map) this.secondary;
        if (map == null) {
            map = Collections.unmodifiableMap(new HashMap((HashMap) this.primary));
            this.secondary = map;
        }
        return map;
    }

    /**
     * Bits 8 and 16 of mask replace secondsSpent and scrollDepth with null, so mask 24 drops both.
     * A null pageType is reported as deeplink, and the optional metrics are added as strings only
     * when non-null.
     */
    public static void trackCtaClick(TrumpetTracker tracker, Promo promo, ConsentState pageType, String placement, Integer secondsSpent, Integer scrollDepth, int mask) {
        if ((mask & 8) != 0) {
            secondsSpent = null;
        }
        if ((mask & 16) != 0) {
            scrollDepth = null;
        }
        promo.getClass();
        placement.getClass();
        AnalyticsProvider trumpetConfig = (AnalyticsProvider) tracker.primary;
        Bundle bundle = tracker.createPromoBundle(promo);
        if (pageType != null) {
            bundle.putString("page_type", pageType.getValue());
        } else {
            bundle.putString("page_type", "deeplink");
        }
        bundle.putString("placement", placement);
        if (secondsSpent != null) {
            bundle.putString("seconds_spent", String.valueOf(secondsSpent.intValue()));
        }
        if (scrollDepth != null) {
            bundle.putString("scroll_depth", String.valueOf(scrollDepth.intValue()));
        }
        trumpetConfig.trackTrumpetEvent("trumpet_cta_all", bundle);
    }

    /**
     * Joins the URL, response code, headers and message into one multi-line text. A null URL or
     * code is written as "null"; a null errorMessage throws before anything is sent.
     */
    public void trackApiError(String requestUrl, Integer responseCode, String errorMessage, String headers) {
        errorMessage.getClass();
        String message = LogUtils.append(new StringBuilder("URL: ").append(requestUrl).append(",\nResponse Code: ").append(responseCode), ",\nHeaders: ", headers, ",\nError Message: ", errorMessage).toString();
        ((AnalyticsProvider) this.primary).trackTrumpetApiError(message);
    }

    /**
     * Unlike the other events, an impression carries only placement, page type and source app,
     * with no promo fields.
     */
    public void trackImpression(String placement, ConsentState checkPageType) {
        placement.getClass();
        checkPageType.getClass();
        ((AnalyticsProvider) this.primary).trackTrumpetEvent("trumpet_impression_all", BundleKt.bundleOf(new Pair("placement", placement), new Pair("page_type", checkPageType.getValue()), new Pair("source_app", ((App) this.secondary).getPackageName())));
    }

    /**
     * Sends the promo bundle plus page type and placement under its own event name. All three
     * arguments must be non-null.
     */
    public void trackThumbnailCta(Promo promo, ConsentState checkPageType, String placement) {
        promo.getClass();
        checkPageType.getClass();
        placement.getClass();
        AnalyticsProvider trumpetConfig = (AnalyticsProvider) this.primary;
        Bundle bundle = createPromoBundle(promo);
        bundle.putString("page_type", checkPageType.getValue());
        bundle.putString("placement", placement);
        trumpetConfig.trackTrumpetEvent("trumpet_thumbnail_cta_get", bundle);
    }

    /**
     * Sends the same payload as the thumbnail CTA event, under a different event name.
     */
    public void trackThumbnailImpression(Promo promo, ConsentState checkPageType, String placement) {
        promo.getClass();
        checkPageType.getClass();
        placement.getClass();
        AnalyticsProvider trumpetConfig = (AnalyticsProvider) this.primary;
        Bundle bundle = createPromoBundle(promo);
        bundle.putString("page_type", checkPageType.getValue());
        bundle.putString("placement", placement);
        trumpetConfig.trackTrumpetEvent("trumpet_thumbnail_impression_all", bundle);
    }

    /**
     * Stores data under url in the primary map and removes the first matching url from the
     * secondary list. Null data throws before either collection changes.
     */
    public void putIntoCache(Object data, String url) {
        HashMap cache = (HashMap) this.primary;
        data.getClass();
        cache.put(url, data);
        ((ArrayList) this.secondary).remove(url);
    }

    /**
     * Leaves both slots null; they must be assigned before any method runs.
     */
    public TrumpetTracker() {
    }

    /**
     * kind selects the setup. 4 nests a kind-7 instance in primary. 7 gives a HashMap with
     * secondary null, ready for getSnapshot. 11 gives two LinkedHashMaps. Any other value gives a
     * HashMap and an ArrayList, the pair that putIntoCache expects.
     */
    public TrumpetTracker(int kind) {
        switch (kind) {
            case 4:
                this.primary = new TrumpetTracker(7);
                return;
            case 7:
                this.primary = new HashMap();
                return;
            case 11:
                this.primary = new LinkedHashMap();
                this.secondary = new LinkedHashMap();
                return;
            default:
                this.primary = new HashMap();
                this.secondary = new ArrayList();
                return;
        }
    }

}
